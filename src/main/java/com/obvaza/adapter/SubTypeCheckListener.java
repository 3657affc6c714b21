/*
 * Writes a subtype's enabled flag to the repository when its checkbox changes. The row is
 * identified by the component's car id, its repair list id and the subtype name that getChildView
 * stored in the checkbox tag.
 */
package com.obvaza.adapter;

import android.widget.CompoundButton;

/**
 * Fires when a user selects or deselects the subtype.
 */
class SubTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RepairSubTypeAdapter owner;

    SubTypeCheckListener(RepairSubTypeAdapter repairSubTypeAdapter) {
        this.owner = repairSubTypeAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final String subType = (String) buttonView.getTag();
        this.owner.resolver.setEnabled(owner.component.getCarId(),
                owner.component.getRepairListId(), subType,
                isChecked);
    }
}
