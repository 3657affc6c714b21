package com.obvaza.dialog;

import android.view.View;

class CostListCloseListener implements View.OnClickListener {

    final CostListDialogFragment owner;

    CostListCloseListener(CostListDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Closes the list, even after the activity has saved its state.
        owner.dismissAllowingStateLoss();
    }
}
