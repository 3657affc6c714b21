/*
 * Tells the dialog's listener, if one is set, that the attach action is starting, then closes the
 * dialog without saving state.
 */
package com.obvaza.dialog;

import android.view.View;

class AttachActionClickListener implements View.OnClickListener {

    final AttachActionDialog dialog;

    AttachActionClickListener(AttachActionDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onStart();
        }
        dialog.dismissAllowingStateLoss();
    }
}
