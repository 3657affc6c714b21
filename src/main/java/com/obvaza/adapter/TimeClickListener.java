/*
 * Opens the time interval dialog for the subtype at the stored position when its time button is
 * clicked. It passes the adapter's current component and shows the dialog on the adapter's
 * activity.
 */
package com.obvaza.adapter;

import android.view.View;

import com.obvaza.dialog.TimeIntervalDialogFragment;

class TimeClickListener implements View.OnClickListener {
    final RepairSubTypeAdapter owner;
    final int position;

    TimeClickListener(RepairSubTypeAdapter repairSubTypeAdapter, int position) {
        this.owner = repairSubTypeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TimeIntervalDialogFragment.newInstance(owner.component,
            position).showDialog(owner.getActivity());
    }
}
