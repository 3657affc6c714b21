/*
 * Dismisses the delete gas dialog when cancel is clicked, and changes no data.
 */
package com.obvaza.dialog;

import android.view.View;

class DeleteGasCancelListener implements android.view.View.OnClickListener {

    final DeleteGasDialogFragment owner;

    DeleteGasCancelListener(DeleteGasDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
