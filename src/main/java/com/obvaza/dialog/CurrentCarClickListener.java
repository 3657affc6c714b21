/*
 * Handles a click by marking the owner's repair item as custom-deleted for the app-wide selected
 * car, then closing the dialog.
 */
package com.obvaza.dialog;

import android.view.View;

import com.obvaza.application.ServiceLocator;

class CurrentCarClickListener implements View.OnClickListener {

    final ServiceItemOptionDialog owner;

    CurrentCarClickListener(ServiceItemOptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The car id comes from the car manager, not from the dialog's own getSelectedCarId.
        long carId = ServiceLocator.getCarManager().getSelectedCarId();
        owner.rcManager.markCustomDeleted(carId, owner.getRepairId());
        owner.dismissAllowingStateLoss();
    }
}
