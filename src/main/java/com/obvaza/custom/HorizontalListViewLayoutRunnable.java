/*
 * Records the current scroll position as the previous one, then requests a new layout pass.
 */
package com.obvaza.custom;

class HorizontalListViewLayoutRunnable implements Runnable {
    final HorizontalListView view;

    HorizontalListViewLayoutRunnable(HorizontalListView horizontalListView) {
        view = horizontalListView;
    }

    @Override
    public void run() {
        view.prevScrollPosition = view.scrollPosition;
        view.requestLayout();
    }
}
