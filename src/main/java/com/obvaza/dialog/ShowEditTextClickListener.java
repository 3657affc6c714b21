/*
 * Handles a click by asking the owning spinner dialog to show its separate text entry dialog.
 */
package com.obvaza.dialog;

import android.view.View;

class ShowEditTextClickListener implements View.OnClickListener {
    final SpinnerEditTextDialogFragment owner;

    ShowEditTextClickListener(SpinnerEditTextDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showEditTextDialog();
    }
}
