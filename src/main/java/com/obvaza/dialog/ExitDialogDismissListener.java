/*
 * Closes the exit dialog without finishing the activity, so the user stays on the current screen;
 * the button index is ignored.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;

/**
 * Cancels the dialog
 */
class ExitDialogDismissListener implements DialogInterface.OnClickListener {
    final ExitDialogFragment fragment;

    ExitDialogDismissListener(ExitDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismissAllowingStateLoss();
    }
}
