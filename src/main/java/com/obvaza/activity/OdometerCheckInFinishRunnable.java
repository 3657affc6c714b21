package com.obvaza.activity;

/**
 * Refreshes the check-in screen after an invalid entry.
 *
 */
class OdometerCheckInFinishRunnable implements Runnable {

    final OdometerCheckInCallback owner;

    OdometerCheckInFinishRunnable(OdometerCheckInCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Skipped when the screen is no longer resumed.
        if (owner.activity.isResumed()) {
            owner.activity.onRefresh();
        }
    }
}
