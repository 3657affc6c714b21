package com.obvaza.activity;

import com.obvaza.callback.NameCountCallback;

/**
 * Listens to deletion of OBD data of ObdSummaryActivity
 */
class ObdSummaryDeleteListener implements NameCountCallback {
    final ObdSummaryItemLongClickListener outer;
    final long itemId;

    ObdSummaryDeleteListener(ObdSummaryItemLongClickListener outer, long itemId) {
        this.outer = outer;
        this.itemId = itemId;
    }

    /**
     * Option 0 deletes the record and its data, and option 1 the record only. Any other index does
     * nothing. These must match the order of R.array.obd_trip_delete.
     */
    @Override
    public void onNameCount(String label, int optionIndex) {
        switch (optionIndex) {
            case 0: {
                // Delete the record and its data
                outer.activity.obdDataStore.deleteSession(itemId);
                outer.activity.obdDataStore.deleteSamples(itemId);
                break;
            }
            case 1: {
                // Delete the record only
                outer.activity.obdDataStore.deleteSession(itemId);
                break;
            }
        }
        outer.activity.onRefresh();
    }
}
