/*
 * Parses the maximum coolant temperature text and converts it with toDisplayTemperatureFromF for
 * the current car. It then validates the converted number and stores it when the text changed.
 * Empty input, failed validation and any exception all lead to a refresh instead of a save.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.AppLogger;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;
import com.obvaza.util.StringUtils;

class MaxCoolantTempListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    MaxCoolantTempListener(MyCarDetailActivity myCarDetailActivity, String value) {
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

        // Commas become dots first, so a decimal comma such as 95,5 is read as 95.5. The replaced
        // text is also what gets compared with the original.
        value = value.replace(",", ".");
        try {
            String normalized = DigitNormalizer.normalize(value);
            double temp = activity.unitPreferences.toDisplayTemperatureFromF(
                    activity.carManager.getCarById(activity.carId), Double.parseDouble(normalized));
            // Validation runs on the converted double as rendered by String.valueOf, not on the
            // typed text.
            if (!InputValidator.isValidTemperature(String.valueOf(temp))) {
                activity.onRefresh();
                return;
            }

            if (!original.equals(value)) {
                ContentValues values = new ContentValues();
                values.put("CCT_Car_max_coolant_temp", temp);
                activity.saveCarValues(values, true);
            }
        } catch (Exception ex) {
            // A parse or conversion failure is logged under the activity's TAG, and the screen is
            // refreshed.
            AppLogger.logError(MyCarDetailActivity.TAG, ex.toString());
            activity.onRefresh();
        }
    }
}
