/*
 * Cancels the drag on a DragSortListView whenever its adapter data is changed or invalidated, but
 * only while the list's drag state is 4.
 */
package com.obvaza.custom;

import android.database.DataSetObserver;

class AdapterChangeObserver extends DataSetObserver {
    final DragSortListView listView;

    AdapterChangeObserver(DragSortListView listView) {
        this.listView = listView;
    }

    /**
     * Both callbacks route here, so change and invalidation are handled the same way.
     */
    private void handleDataChange() {
        int dragState = listView.dragState;
        if (dragState == 4) {
            listView.cancelDrag();
        }
    }

    @Override
    public void onChanged() {
        handleDataChange();
    }

    @Override
    public void onInvalidated() {
        handleDataChange();
    }
}
