/*
 * Handles cancel by closing the spinner text dialog without reporting any choice.
 */
package com.obvaza.dialog;

import android.view.View;

class SpinnerEditTextCancelListener implements View.OnClickListener {
    final SpinnerEditTextDialogFragment owner;

    SpinnerEditTextCancelListener(SpinnerEditTextDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismissAllowingStateLoss();
    }
}
