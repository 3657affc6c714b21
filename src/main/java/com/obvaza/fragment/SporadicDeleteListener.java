/*
 * Callback for the delete dialog on the sporadic list. Begin is ignored, and end refreshes the
 * fragment, reached through the long-click listener.
 */
package com.obvaza.fragment;

import com.obvaza.callback.StartStopCallback;

class SporadicDeleteListener implements StartStopCallback {
    final SporadicItemLongClickListener parent;

    SporadicDeleteListener(SporadicItemLongClickListener parent) {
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
