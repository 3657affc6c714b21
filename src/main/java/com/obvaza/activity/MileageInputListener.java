/*
 * Accepts a new odometer reading for the car. The text is checked with isValidMoney, normalized,
 * converted for the current car and compared with the highest recorded mileage. A lower value
 * brings up an error dialog and nothing is stored. Any other value is saved both as a rounded
 * whole number and as the exact double.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.R;
import com.obvaza.callback.MessageCallback;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;

class MileageInputListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    MileageInputListener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onMessage(int code, String value) {
        if (!InputValidator.isValidMoney(value)) {
            activity.onRefresh();
            return;
        }
        // Only changed text reaches the conversion and the mileage check.
        if (!original.equals(value)) {
            String normalized = DigitNormalizer.normalize(value);
            // The typed number is converted through unitPreferences for this car before the
            // comparison, so the check uses the converted value.
            double realValue = activity.unitPreferences.toPreferredDistance(
                    activity.carManager.getCarById(activity.carId), Double.parseDouble(normalized));

            // A mileage below the car's current mileage is rejected
            if (realValue < activity.carManager.getMaxRecordedMileage(activity.carId)) {
                // A reading equal to the maximum passes, because the test is strictly less than.
                MessageDialog.newInstance(activity.getString(R.string.dialog_add_fuel_invalid_mileage_fix),
                        activity.getString(R.string.error_mileage_input)).showDialog(activity);
            } else {
                ContentValues values = new ContentValues();
                // Math.round of a double yields a long, so 12345.6 is stored here as 12346 while
                // CCT_mileage_real keeps 12345.6.
                values.put("CCT_mileage", Math.round(realValue));
                values.put("CCT_mileage_real", realValue);

                activity.saveCarValues(values, true);
            }
        }
    }
}
