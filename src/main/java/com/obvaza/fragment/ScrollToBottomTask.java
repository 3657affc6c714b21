/*
 * Smoothly scrolls the fragment's scroll view to the root view's bottom minus spacer_adjust,
 * rounded to whole pixels. Once the fragment's view is gone it does nothing.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.R;

class ScrollToBottomTask implements Runnable {
    final RecordListFragment fragment;

    ScrollToBottomTask(RecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View rootView = fragment.getView();

        if (rootView != null) {
            fragment.getScrollView().smoothScrollTo(0, Math.round(rootView.getBottom() - fragment.getResources().getDimension(R.dimen.spacer_adjust)));
        }
    }
}
