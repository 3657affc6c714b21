/*
 * On a click, hides the soft keyboard first and then dismisses the input dialog, allowing state
 * loss.
 */
package com.obvaza.dialog;

import android.view.View;

class InputDialogClickListener implements View.OnClickListener {
    final InputDialogFragment fragment;

    InputDialogClickListener(InputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        fragment.dismissAllowingStateLoss();
    }
}
