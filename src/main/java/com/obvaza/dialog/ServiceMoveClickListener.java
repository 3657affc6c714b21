/*
 * Handles a click by moving a repair item to the other group. It asks the repository whether the
 * item is periodic for the selected car, then closes the dialog.
 */
package com.obvaza.dialog;

import android.view.View;

import com.obvaza.application.RepairComponentRepository;

class ServiceMoveClickListener implements View.OnClickListener {

    final ServiceItemOptionDialog owner;

    ServiceMoveClickListener(ServiceItemOptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        boolean isPeriodic = RepairComponentRepository.getInstance().isComponentPeriodic(
                owner.getSelectedCarId(), owner.getRepairId());
        // Example: a periodic item moves to sporadic, and any other item moves to periodic.
        if (isPeriodic) {
            owner.moveToSporadic(owner.getRepairId());
        } else {
            owner.moveToPeriodic(owner.getRepairId());
        }
        owner.dismissAllowingStateLoss();
    }
}
