/*
 * Handles the OK button of AttachActionDialog. It calls onStop on the dialog's listener when one
 * is set, then dismisses the dialog even when no listener is set.
 */
package com.obvaza.dialog;

import android.view.View;

class AttachActionOkListener implements android.view.View.OnClickListener {

    final AttachActionDialog owner;

    AttachActionOkListener(AttachActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onStop();
        }
        owner.dismissAllowingStateLoss();
    }
}
