/*
 * Lets the Enter key submit the input dialog: when Enter is released, it clicks the fragment's
 * save button, which runs the same path as a tap.
 */
package com.obvaza.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

class InputKeyListener implements View.OnKeyListener{

    final InputDialogFragment fragment;

    InputKeyListener(InputDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
            fragment.saveBtn.performClick();
        }
        // Returns false so the key event is not consumed and other handlers still receive it.
        return false;
    }
}
