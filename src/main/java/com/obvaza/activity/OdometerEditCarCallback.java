/*
 * Handles a new current-mileage value for a car. Text that fails the number check gets a toast,
 * and text equal to the original is ignored. Otherwise the value is converted for the car's units
 * and saved through CarManager. If it is below the highest mileage already recorded for that car,
 * a too-low dialog is shown instead.
 */
package com.obvaza.activity;

import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.callback.MessageCallback;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.Car;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;

/**
 * Listener for completion of edit of the current mileage of a vehicle.
 *
 */
class OdometerEditCarCallback implements MessageCallback {

    private final OdometerActivity activity;
    private final String originalValue;
    private final Car car;

    OdometerEditCarCallback(OdometerActivity activity, String originalValue, Car car) {
        this.activity = activity;
        this.originalValue = originalValue;
        this.car = car;
    }

    @Override
    public void onMessage(int id, String message) {
        if (!InputValidator.isValidMoney(message)) {
            Toast.makeText(ObvaZaApplication.getInstance(),
                    activity.getString(R.string.invalid_mileage),
                    Toast.LENGTH_SHORT).show();
        } else if (!originalValue.equals(message)) {
            double value = activity.unitPreferences.toPreferredDistance(car,
                    Double.parseDouble(DigitNormalizer.normalize(message)));

            double recordedMileage =
                    CarManager.getInstance().getMaxRecordedMileage(car.getCarId());

            // Only a value strictly below is rejected: with 5000 recorded, 5000 is saved and
            // 4999.9 shows the dialog.
            if (value < recordedMileage) {
                MessageDialog.newInstance(activity.getString(R.string.invalid_mileage),
                        activity.getString(R.string.value_too_low)).showDialog(activity);
            } else {
                car.setMileage(value);
                CarManager.getInstance().updateCar(car);
            }
        }
    }

    @Override
    public void onClear() {
        //do nothing
    }
}
