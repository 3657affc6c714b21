/*
 * Handles a click by turning off the owner's repair item type for the owner's selected car,
 * passing false as the status, then closing the dialog.
 */
package com.obvaza.dialog;

import android.view.View;

class SelectedCarClickListener implements View.OnClickListener {

    final ServiceItemOptionDialog owner;

    SelectedCarClickListener(ServiceItemOptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        boolean status = false;
        owner.rcManager.setEnabledForType(owner.getSelectedCarId(), owner.getRepairId(), status);
        owner.dismissAllowingStateLoss();
    }
}
