/*
 * Handles the positive button of the confirmation dialog by calling onEnd on its listener. It does
 * nothing when the listener is null.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;

class ConfirmationPositiveListener implements DialogInterface.OnClickListener {
    final ConfirmationDialogFragment owner;

    ConfirmationPositiveListener(ConfirmationDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.listener != null) {
            owner.listener.onEnd();
        }
    }
}
