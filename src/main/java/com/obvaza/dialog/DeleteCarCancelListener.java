/*
 * Handles the negative button of the delete car dialog. It only dismisses the dialog, so nothing
 * about the car changes.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;

class DeleteCarCancelListener implements DialogInterface.OnClickListener {

    final DeleteCarDialogFragment owner;

    DeleteCarCancelListener(DeleteCarDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dismissAllowingStateLoss();
    }
}
