/*
 * Runs after cars are picked. It copies the missing repair components of the owner's repair id
 * into each chosen car, then closes the owner dialog.
 */
package com.obvaza.dialog;

import com.obvaza.model.Car;

import java.util.List;

class CopyMissingSelectionListener implements MultipleSelectorListener {

    final ServiceItemOptionDialog owner;

    CopyMissingSelectionListener(ServiceItemOptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemsSelected(String[] items, List<Integer> indexes) {
        for (int index : indexes) {
            // Each index is a position in owner.cars, which must keep the selector's order.
            Car car = owner.cars.get(index);
            owner.copyMissingRepairComponents(car, owner.getRepairId());
        }
        owner.dismissAllowingStateLoss();
    }
}
