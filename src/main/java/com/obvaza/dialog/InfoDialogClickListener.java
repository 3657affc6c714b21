/*
 * Closes the info dialog on any button press; the button index is ignored and dismissal tolerates
 * an already saved state.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;

/**
 * Simply dismiss dialog
 */
class InfoDialogClickListener implements DialogInterface.OnClickListener {
    final InfoDialogFragment fragment;

    InfoDialogClickListener(InfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismissAllowingStateLoss();
    }
}
