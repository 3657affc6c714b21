/*
 * Turns gestures on the horizontal list into view actions. Down and fling go to the view's own
 * handlers, and scrolling adds the distance to scrollPosition and requests layout. Taps and long
 * presses are hit-tested against each child in screen coordinates to fire the matching item
 * listeners.
 */
package com.obvaza.custom;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView view;

    HorizontalListViewGestureListener(HorizontalListView horizontalListView) {
        view = horizontalListView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return view.stopFling(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return view.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized(view){
            // Synchronized on the view, the same lock the data observer uses. The int cast drops
            // fractions, so a 0.7 pixel step adds nothing.
            view.scrollPosition += (int)distanceX;
        }
        view.requestLayout();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (int i = 0; i<view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (isTouchInside(e, child)) {
                if (view.itemClickListener != null) {
                    // Child i maps to adapter position leftIndex + 1 + i, e.g. leftIndex 4 and i 2
                    // give position 7.
                    view.itemClickListener.onItemClick(view, child, view.leftIndex+1+i, view.adapter.getItemId(view.leftIndex+1+i));
                }

                if (view.itemSelectedListener != null) {
                    view.itemSelectedListener.onItemSelected(view, child, view.leftIndex+1+i, view.adapter.getItemId(view.leftIndex+1+i));
                }
                // Only the first child hit gets the events, and the tap is consumed even when no
                // child is hit.
                break;
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int childCount = view.getChildCount();
        for (int i = 0; i<childCount; i++) {
            View child = view.getChildAt(i);
            if (isTouchInside(e, child)) {
                if (view.itemLongClickListener != null) {
                    view.itemLongClickListener.onItemLongClick(view, child, view.leftIndex+1+i, view.adapter.getItemId(view.leftIndex+1+i));
                }
                break;
            }
        }
    }

    private boolean isTouchInside(MotionEvent e, View view) {
        Rect r = new Rect();
        int viewLocation[] = new int[2];
        view.getLocationOnScreen(viewLocation);
        // Both the rectangle and the raw event position are in screen coordinates, so they compare
        // directly. Right and bottom are exclusive, e.g. a child at x 100 with width 50 covers 100
        // to 149.
        r.set(viewLocation[0], viewLocation[1], viewLocation[0] + view.getWidth(), viewLocation[1] + view.getHeight());
        boolean isTouchInside = r.contains((int)e.getRawX(), (int)e.getRawY());
        return isTouchInside;
    }
}
