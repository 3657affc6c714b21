/*
 * Turns a fast horizontal fling into a row fling on the SwipeLayout, only while the layout is
 * enabled and a gesture is pending; the first fling clears the pending flag.
 */
package com.obvaza.custom;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeFlingListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeLayout owner;

    SwipeFlingListener(SwipeLayout owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (owner.enabled && owner.pending) {
            // The limit is a fifth of the row width. With a 500-pixel row, a right fling above
            // flingThreshold needs owner.offset above -100, and a left fling needs it below 100.
            // Returning false leaves the event unconsumed.
            int offset = owner.row.getWidth() / 5;

            if (velocityX > owner.flingThreshold) {
                if (owner.offset > - offset) {
                    owner.row.fling(true, velocityX);
                }
            } else if (velocityX < -owner.flingThreshold) {
                if (owner.offset < offset) {
                    owner.row.fling(true, velocityX);
                }
            }

            owner.pending = false;
        }
        return false;
    }
}
