/*
 * Closes the sync dialog when clicked, allowing state loss.
 */
package com.obvaza.dialog;

import android.view.View;

class SyncDismissClickListener implements View.OnClickListener {
    final SyncDialogFragment owner;

    SyncDismissClickListener(SyncDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissAllowingStateLoss();
    }
}
