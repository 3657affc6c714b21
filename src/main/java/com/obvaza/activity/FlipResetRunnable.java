/*
 * Clears FuelActivity.isLoading, which lets FuelFlipClickListener start another flip; FlipRunnable
 * schedules it.
 */
package com.obvaza.activity;

class FlipResetRunnable implements Runnable {
    final FlipRunnable parent;
    FlipResetRunnable(FlipRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        parent.activity.isLoading = false;
    }
}
