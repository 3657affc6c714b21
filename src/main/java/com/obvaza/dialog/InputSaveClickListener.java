/*
 * Saves the input: it marks the fragment as saving, hides the keyboard, closes the dialog, and
 * then passes the request code and the entered text to the listener, if one is set.
 */
package com.obvaza.dialog;

import android.view.View;

class InputSaveClickListener implements View.OnClickListener {

    final InputDialogFragment fragment;

    InputSaveClickListener(InputDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saving = true;
        fragment.hideKeyboard();

        fragment.dismissAllowingStateLoss();
        if (fragment.listener != null){
            fragment.listener.onMessage(fragment.requestCode, fragment.autoCompleteTextView.getText().toString());
        }
    }
}
