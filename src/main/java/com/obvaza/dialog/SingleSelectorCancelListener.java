/*
 * Handles cancel by closing the single selector without notifying its listener of any choice.
 */
package com.obvaza.dialog;

import android.view.View;

class SingleSelectorCancelListener implements android.view.View.OnClickListener {

    final SingleSelectorDialogFragment owner;

    SingleSelectorCancelListener(SingleSelectorDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismissAllowingStateLoss();
    }
}
