/*
 * Searches OBD codes as the user types. Any non-empty text shows the clear button and searches for
 * that text. Empty text hides the button and passes null to searchCodes.
 */
package com.obvaza.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final ObdCodeSearchActivity activity;
    
    SearchTextWatcher(ObdCodeSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every change, so each keystroke starts a new search.
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchCodes(s.toString());
        }
        else {
            activity.clearButton.setVisibility(View.GONE);
            activity.searchCodes(null);
        }
    }
}
