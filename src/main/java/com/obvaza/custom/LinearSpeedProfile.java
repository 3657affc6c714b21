/*
 * Scroll speed grows linearly with w, scaled by the list's maxScrollSpeed; the time argument t is
 * ignored.
 */
package com.obvaza.custom;

class LinearSpeedProfile implements SpeedProfile {
    final DragSortListView listView;

    LinearSpeedProfile(DragSortListView listView) {
        this.listView = listView;
    }

    @Override
    public float getSpeed(float w, long t) {
        return listView.maxScrollSpeed * w;
    }
}
