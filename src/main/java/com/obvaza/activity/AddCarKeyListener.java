/*
 * Turns the release of the enter key in a text field into a click on the given button.
 */
package com.obvaza.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * The enter key in the picker's text field presses the picker's option button.
 */
class AddCarKeyListener implements View.OnKeyListener {
    final AddCarActivity activity;
    final View optionButton;

    AddCarKeyListener(AddCarActivity activity, View optionButton) {
        this.activity = activity;
        this.optionButton = optionButton;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the key counts, so one press clicks once. Returning true consumes
        // that key event, and every other event returns false.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            optionButton.performClick();
            return true;
        }
        return false;
    }
}
