/*
 * Saves a component's enabled state to the repository when its row checkbox is toggled. It then
 * applies the same change to the adapter's in-memory components through setComponentChecked.
 */
package com.obvaza.adapter;

import android.widget.CompoundButton;

/**
 * Handles checking a component.
 */
class ComponentCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RepairItemAdapter adapter;

    ComponentCheckListener(RepairItemAdapter repairItemAdapter) {
        this.adapter = repairItemAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag holds the repair list id; RepairItemAdapter.getView sets it before it attaches
        // this listener.
        int repairListId = (Integer) buttonView.getTag();
        this.adapter.componentRepository.setEnabledForType(adapter.car.getCarId(), repairListId, isChecked);

        adapter.setComponentChecked(repairListId, isChecked);
    }
}
