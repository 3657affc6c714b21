/*
 * When run, asks the PaginationView to rebuild its page indicators.
 */
package com.obvaza.custom;

/* package */ class PaginationUpdateRunnable implements Runnable {
    final PaginationView view;

    PaginationUpdateRunnable(PaginationView paginationView) {
        view = paginationView;
    }

    @Override
    public void run() {
        view.rebuildIndicators();
    }
}
