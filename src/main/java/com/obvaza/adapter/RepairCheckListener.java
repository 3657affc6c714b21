/*
 * Stores a sub-type's checkbox change. The checkbox tag holds the sub-type name, and the adapter's
 * current component supplies the car and repair list IDs that are handed to the repository with
 * the new state.
 */
package com.obvaza.adapter;

import android.widget.CompoundButton;

class RepairCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RepairExpandableAdapter adapter;

    RepairCheckListener(RepairExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        String tag = (String) compoundButton.getTag();
        adapter.repairIconProvider.setEnabled(adapter.component.getCarId(),
                adapter.component.getRepairListId(),
                tag,
                b);
    }
}
