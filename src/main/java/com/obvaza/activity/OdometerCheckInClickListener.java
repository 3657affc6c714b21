/*
 * Click handler that opens the odometer check-in screen for whichever car CarManager reports as
 * selected at the moment of the click.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.application.CarManager;

/**
 * Opens the odometer check-in screen for the selected car.
 *
 */
class OdometerCheckInClickListener implements View.OnClickListener {
    private final OdometerActivity activity;

    OdometerCheckInClickListener(OdometerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OdometerCheckInActivity.start(activity, CarManager.getInstance().getSelectedCarId());
    }
}
