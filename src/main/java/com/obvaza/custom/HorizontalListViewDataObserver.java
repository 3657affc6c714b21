/*
 * Reacts to adapter data changes. A change only flags the list for reset under the view's lock,
 * while an invalidation resets the layout at once; both then redraw and request layout.
 */
package com.obvaza.custom;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {
    final HorizontalListView view;

    HorizontalListViewDataObserver(HorizontalListView horizontalListView) {
        view = horizontalListView;
    }

    @Override
    public void onChanged() {
        synchronized (view){
            view.needsReset = true;
        }
        view.invalidate();
        view.requestLayout();
    }

    @Override
    public void onInvalidated() {
        view.resetLayout();
        view.invalidate();
        view.requestLayout();
    }
}
