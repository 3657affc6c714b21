/*
 * Callback for the delete dialog on the periodic list. Begin does nothing, and end refreshes the
 * fragment, reached through the long-click listener.
 */
package com.obvaza.fragment;

import com.obvaza.callback.StartStopCallback;

class PeriodicDeleteListener implements StartStopCallback {
    final PeriodicItemLongClickListener parent;

    PeriodicDeleteListener(PeriodicItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onEnd() {
        parent.fragment.onRefresh();
    }
}
