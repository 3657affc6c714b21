/*
 * Tap handler for the parking list that marks the tapped position as selected, sets loaded, clears
 * the filter group's checked option and redraws. Taps are ignored while the adapter is null.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles taps on list items.
 *
 */
class ParkingItemClickListener implements AdapterView.OnItemClickListener {

    private final ParkingActivity activity;

    ParkingItemClickListener(ParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.adapter != null) {
            activity.adapter.setSelectedPosition(position);
            activity.loaded = true;
            activity.filterGroup.clearCheck();

            activity.adapter.notifyDataSetChanged();
        }
    }
}
