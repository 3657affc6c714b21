/*
 * Tap handler for the odometer list, active only while appState has a car. Position 0 calls
 * onFinished. Any other row is mapped to an adapter index by subtracting the list's header count
 * and opened in the edit dialog, so with one header, position 3 edits item 2.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvaza.model.CheckIn;

/**
 * Listener for tap on a individual log.
 *
 */
class OdometerItemClickListener implements AdapterView.OnItemClickListener {

    private final OdometerActivity activity;
    private final ListView listView;

    OdometerItemClickListener(OdometerActivity activity, ListView list) {
        this.activity = activity;
        this.listView = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.appState.getCar() != null) {
            if (position == 0) {
                activity.onFinished();
            } else {
                CheckIn entry = (CheckIn) activity.adapter.getItem(position - listView.getHeaderViewsCount());
                activity.showEditDialog(entry);
            }
        }
    }
}
