/*
 * Long-press handler that asks the activity to delete the pressed log entry. Position 0 returns
 * false and is not consumed. Any other position returns true even when no car is set, in which
 * case nothing is deleted. Adapter indexes subtract the header count, as in the tap handler.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvaza.model.CheckIn;

/**
 * Listener for long-press on a individual log.
 *
 */
class OdometerItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final OdometerActivity activity;
    private final ListView listView;

    OdometerItemLongClickListener(OdometerActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean result = false;
        if (position > 0) {
            if (activity.appState.getCar() != null) {
                CheckIn entry = (CheckIn) activity.adapter.getItem(position - listView.getHeaderViewsCount());
                activity.deleteEntry(entry);
            }
            result = true;
        }
        return result;
    }
}
