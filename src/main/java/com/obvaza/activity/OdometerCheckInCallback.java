/*
 * Handles the mileage typed on the check-in screen. Invalid text gets a toast and a posted
 * refresh. A valid reading is converted with the activity's unitConverter and saved only when it
 * exceeds the car's current mileage, after which the screen closes. Clearing the input also closes
 * the screen.
 */
package com.obvaza.activity;

import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.TaskExecutor;
import com.obvaza.callback.MessageCallback;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;

/**
 * Listener for editing the current mileage of a vehicle.
 *
 */
class OdometerCheckInCallback implements MessageCallback {

    final OdometerCheckInActivity activity;

    OdometerCheckInCallback(OdometerCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(int id, String message) {
        if (!InputValidator.isValidMoney(message)) {
            Toast.makeText(activity, activity.getString(R.string.invalid_mileage), Toast.LENGTH_SHORT).show();
            TaskExecutor.getInstance().postToMain(new OdometerCheckInFinishRunnable(this));
        } else {
            double odometer = activity.unitConverter.toPreferredDistance(Double.parseDouble(DigitNormalizer.normalize(message)));

            // An equal value counts as too low: with mileage 12000, a converted value of 12000
            // posts the warning, while 12001 is saved.
            if (odometer <= activity.car.getMileage()) {
                TaskExecutor.getInstance().postToMain(new OdometerCheckInWarningRunnable(this));
            } else {
                CarManager.getInstance().updateMileage(activity.car.getCarId(), odometer, 2);
                activity.finish();
            }
        }
    }

    @Override
    public void onClear() {
        activity.finish();
    }
}
