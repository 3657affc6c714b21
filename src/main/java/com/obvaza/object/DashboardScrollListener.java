/*
 * Forwards scroll bounds changes from DashboardScrollView to CarImageLoader.updateVisibility and
 * ignores the bounds values.
 */
package com.obvaza.object;

import com.obvaza.custom.BoundsListener;

class DashboardScrollListener implements BoundsListener {

    final CarImageLoader controller;

    DashboardScrollListener(CarImageLoader controller) {
        this.controller = controller;
    }

    @Override
    public void onBoundsChanged(int left, int top, int right, int bottom) {
        controller.updateVisibility();
    }
}
