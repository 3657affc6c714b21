/*
 * Validates the maximum intake air temperature text with isValidEfficiency and converts it through
 * toDisplayTemperatureFromF for the current car. The converted double is stored when the
 * normalized text differs from the original.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;

class MaxIatListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    MaxIatListener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }

    @Override
    public void onClear() {
    }


    @Override
    public void onMessage(int code, String value) {
        if (!InputValidator.isValidEfficiency(value)) {
            activity.onRefresh();
            return;
        }

        // Conversion happens before the change check, so it runs even when nothing ends up saved.
        String normalized = DigitNormalizer.normalize(value);
        double temp = activity.unitPreferences.toDisplayTemperatureFromF(
                activity.carManager.getCarById(activity.carId), Double.parseDouble(normalized));
        // The normalized text, not the raw input, is what gets compared with the original.
        if (!original.equals(normalized)) {
            ContentValues values = new ContentValues();
            values.put("CCT_Car_max_iat", temp);
            activity.saveCarValues(values, true);
        }

    }
}
