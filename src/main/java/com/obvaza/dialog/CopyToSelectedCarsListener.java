/*
 * Forms the last step of the copy flow. For every chosen car it copies each saved item string as a
 * repair component subtype, then closes the owning dialog.
 */
package com.obvaza.dialog;

import com.obvaza.model.Car;

import java.util.List;

class CopyToSelectedCarsListener implements MultipleSelectorListener {

    final CarSelectionCallback parent;

    final String[] subtypes;

    CopyToSelectedCarsListener(CarSelectionCallback parent, String[] subtypes) {
        this.parent = parent;
        this.subtypes = subtypes;
    }

    @Override
    public void onItemsSelected(String[] items, List<Integer> indexes) {
        for (int index : indexes) {
            Car car = parent.owner.cars.get(index);

            // Example: two cars and three subtypes make six copy calls.
            for (String subtype : subtypes) {
                parent.owner.copyRepairComponentSubtype(car, subtype);
            }
        }
        parent.owner.dismissAllowingStateLoss();
    }
}
