/*
 * Handles the cancel button of AttachActionDialog. It calls onPause on the dialog's listener when
 * one is set, then dismisses the dialog even when no listener is set.
 */
package com.obvaza.dialog;

import android.view.View;

class AttachActionCancelListener implements android.view.View.OnClickListener {

    final AttachActionDialog owner;

    AttachActionCancelListener(AttachActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onPause();
        }
        owner.dismissAllowingStateLoss();
    }
}
