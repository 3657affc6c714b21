/*
 * Handles the cancel button of the delete-repair dialog: it dismisses the dialog, fires the
 * listener's onBegin callback once, then drops the listener so later clicks do nothing more.
 */
package com.obvaza.dialog;

import android.view.View;

/**
 * Cancels the dialog
 */
class DeleteRepairCancelListener implements View.OnClickListener {
    final DeleteRepairDialogFragment fragment;

    DeleteRepairCancelListener(DeleteRepairDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // dismiss dialog and notify listener
        fragment.dismissAllowingStateLoss();

        if (fragment.listener != null) {
            fragment.listener.onBegin();
            fragment.listener = null;
        }
    }
}
