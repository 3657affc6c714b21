/*
 * Holds the AddCarActivity and, only when the view gains focus, sets the activity's pickerDialog
 * window to always show the soft keyboard; losing focus leaves the mode as it was.
 */
package com.obvaza.activity;

import android.view.View;
import android.view.WindowManager;

/**
 * Shows the soft keyboard when the picker input gains focus.
 *
 */
class AddCarFocusListener implements View.OnFocusChangeListener {
    private final AddCarActivity activity;

    AddCarFocusListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.pickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
