/*
 * Opens the edit screen for a tapped history row, passing the row id and the fragment's current
 * repair component to RepairEditActivity.launch.
 */
package com.obvaza.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obvaza.activity.RepairEditActivity;

class PeriodicItemClickListener implements AdapterView.OnItemClickListener {
    final PeriodicHistoryFragment fragment;

    PeriodicItemClickListener(PeriodicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RepairEditActivity.launch(fragment.getActivity(), id, fragment.repairComponent);
    }
}
