package com.obvaza.fragment;

import android.view.View;

/**
 * Sizes DashboardFragment's square gauges to half the height left under the round dial, which is
 * as tall as the screen is wide: e.g. height 800 and width 480 give (800 - 480) / 2 = 160.
 */
class GaugeLayoutChangeListener implements View.OnLayoutChangeListener {
    final DashboardFragment fragment;
    private int lastSize = -1;

    GaugeLayoutChangeListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(final View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int size = (int) Math.round((double) ((bottom - top) - (right - left)) / 2);
        // Only a new size is applied; applying it lays the view out again.
        if (size > 0 && size != lastSize) {
            lastSize = size;
            fragment.setGaugeSize(size);
            v.post(new Runnable() {
                @Override
                public void run() {
                    v.requestLayout();
                }
            });
        }
    }
}
