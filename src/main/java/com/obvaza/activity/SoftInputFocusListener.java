/*
 * When the watched view gains focus, sets the activity's dialog window to keep the soft keyboard
 * visible. Losing focus changes nothing, and activity.dialog must be set beforehand.
 */
package com.obvaza.activity;

import android.view.View;
import android.view.WindowManager;

class SoftInputFocusListener implements View.OnFocusChangeListener {
    final RepairEditActivity activity;

    SoftInputFocusListener(RepairEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            activity.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
