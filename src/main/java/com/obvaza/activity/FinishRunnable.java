/*
 * Finishes the given RepairCustomPeriodicActivity when run. As a Runnable, it can be handed to a
 * handler or view to close the screen later.
 */
package com.obvaza.activity;

class FinishRunnable implements Runnable {
    final RepairCustomPeriodicActivity activity;

    FinishRunnable(RepairCustomPeriodicActivity parent) {
        this.activity = parent;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
