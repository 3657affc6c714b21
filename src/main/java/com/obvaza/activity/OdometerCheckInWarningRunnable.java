/*
 * Posted when a check-in reading is not above the car's mileage. Only while the activity is
 * resumed does it refresh the screen and show a too-little warning; otherwise it does nothing.
 */
package com.obvaza.activity;

import com.obvaza.R;
import com.obvaza.dialog.MessageDialog;

/**
 * Runnable implementation for handling invalid entry.
 *
 */
class OdometerCheckInWarningRunnable implements Runnable {

    final OdometerCheckInCallback owner;

    OdometerCheckInWarningRunnable(OdometerCheckInCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.isResumed()) {
            owner.activity.onRefresh();

            MessageDialog.newInstance(owner.activity.getString(R.string.invalid_mileage),
                    owner.activity.getString(R.string.value_too_little)).showDialog(owner.activity);
        }
    }
}
