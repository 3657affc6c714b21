/*
 * Parses the minimum coolant temperature and converts it with toDisplayTemperatureFromF for the
 * current car. It validates the converted number and saves it when the normalized text differs
 * from the original. Empty input, failed validation or any exception trigger a refresh instead.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.AppLogger;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;
import com.obvaza.util.StringUtils;

class MinCoolantTempListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    MinCoolantTempListener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }

    @Override
    public void onClear() {
    }


    @Override
    public void onMessage(int code, String value) {
        if (StringUtils.isEmpty(value)) {
            activity.onRefresh();
            return;
        }

        try {
            // The text goes to DigitNormalizer with no comma replacement. Text that parseDouble
            // cannot read throws and is handled by the catch below.
            String normalized = DigitNormalizer.normalize(value);
            double temp = activity.unitPreferences.toDisplayTemperatureFromF(
                    activity.carManager.getCarById(activity.carId), Double.parseDouble(normalized));
            if (!InputValidator.isValidTemperature(String.valueOf(temp))) {
                activity.onRefresh();
                return;
            }

            if (!original.equals(normalized)) {
                ContentValues values = new ContentValues();
                values.put("CCT_Car_min_coolant_temp", temp);
                activity.saveCarValues(values, true);
            }
        } catch (Exception ex) {
            // The error is logged under the activity's TAG before the refresh.
            AppLogger.logError(MyCarDetailActivity.TAG, ex.toString());
            activity.onRefresh();
        }
    }
}
