package com.obvaza.custom;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Watches a drag in a DragSortListView for a sideways fling, which removes the dragged row
 * (through SwipeFlingListener). enabled is set while the list has a RemoveListener.
 */
class SwipeLayout {
    final DragSortListView row;
    boolean enabled;
    /** True from the start of a drag until a fling has been handled. */
    boolean pending;
    /** Sideways distance of the dragged row from where the drag started, in pixels. */
    int offset;
    /** Minimum fling speed, in pixels per second. */
    float flingThreshold = 500f;
    private final GestureDetector detector;
    private float downX;

    SwipeLayout(DragSortListView row) {
        this.row = row;
        detector = new GestureDetector(row.getContext(), new SwipeFlingListener(this));
    }

    void startDrag(MotionEvent event) {
        downX = event.getX();
        offset = 0;
        pending = enabled;
    }

    void onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            offset = (int) (event.getX() - downX);
        }
        detector.onTouchEvent(event);
    }
}
