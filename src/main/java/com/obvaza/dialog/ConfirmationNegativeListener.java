/*
 * Handles the negative button of the confirmation dialog by calling onBegin on its listener. It
 * does nothing when the listener is null.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;

class ConfirmationNegativeListener implements DialogInterface.OnClickListener {
    final ConfirmationDialogFragment owner;

    ConfirmationNegativeListener(ConfirmationDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.listener != null) {
            owner.listener.onBegin();
        }
    }
}
