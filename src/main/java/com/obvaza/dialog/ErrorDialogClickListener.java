/*
 * Closes the error dialog on any button press and ignores which button was used;
 * dismissAllowingStateLoss avoids an exception when the activity state is already saved.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;

/**
 * Simply dismiss dialog
 */
class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final ErrorDialogFragment fragment;

    ErrorDialogClickListener(ErrorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismiss the dialog.
        fragment.dismissAllowingStateLoss();
    }
}
