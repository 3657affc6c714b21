package com.obvaza.adapter;

import android.view.View;

/**
 * Deletes a custom subtype when its delete button is clicked.
 */
class SubTypeClickListener implements View.OnClickListener {
    /**
     * Captures the subtype name when the view is bound, so the click deletes that subtype.
     */
    final RepairSubTypeAdapter owner;
    final String subType;

    SubTypeClickListener(RepairSubTypeAdapter repairSubTypeAdapter,
        String subType) {
        this.owner = repairSubTypeAdapter;
        this.subType = subType;
    }

    @Override
    public void onClick(View v) {
        this.owner.deleteSubType(this.subType);
    }
}
