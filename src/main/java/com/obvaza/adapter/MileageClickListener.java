/*
 * Opens an integer input dialog for one subtype's mileage interval when its button is clicked. The
 * prompt and the save callback both come from the owning adapter for the stored position, so the
 * entered value ends up in IntervalSaveCallback.
 */
package com.obvaza.adapter;

import android.view.View;

import com.obvaza.dialog.InputDialogFragment;
import com.obvaza.input.InputType;

/**
 * Fires when a user selects the mileage.
 */
class MileageClickListener implements View.OnClickListener {
    final RepairSubTypeAdapter owner;
    final int position;

    MileageClickListener(RepairSubTypeAdapter repairSubTypeAdapter,
        int position) {
        this.owner = repairSubTypeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final InputDialogFragment inputDialog = InputDialogFragment.newInstance(v.getId(),
                owner.buildIntervalPrompt(position), InputType.INTEGER,
                owner.createSaveCallback(position));
        inputDialog
            .showDialog(owner.getActivity());
    }
}
