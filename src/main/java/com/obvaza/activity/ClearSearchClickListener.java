/*
 * Empties the search field of the OBD code search screen when the clear button is tapped.
 */
package com.obvaza.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final ObdCodeSearchActivity activity;
    
    ClearSearchClickListener(ObdCodeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchField.setText("");
        
    }
}
