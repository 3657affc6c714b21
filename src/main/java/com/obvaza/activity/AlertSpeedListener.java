/*
 * Handles the text returned for the alert speed field. Invalid text makes the activity refresh and
 * unchanged text is skipped. Changed text is normalized, converted for the current car and saved.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;

/**
 * Stores alert speed converted through unitPreferences for this car, once
 * isValidConvertedEfficiency accepts the text.
 */
class AlertSpeedListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    AlertSpeedListener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onMessage(int code, String value) {
        // Rejected input is not saved; the activity is only refreshed.
        if (!InputValidator.isValidConvertedEfficiency(value)) {
            activity.onRefresh();
            return;
        }

        // The raw text is compared with the value given at construction, so entering the same
        // characters again writes nothing.
        if (!original.equals(value)) {
            // DigitNormalizer runs before parseDouble, so parseDouble only sees the normalized
            // form.
            String normalized = DigitNormalizer.normalize(value);
            double alertSpeed = activity.unitPreferences.toPreferredDistance(
                    activity.carManager.getCarById(activity.carId), Double.parseDouble(normalized));

            ContentValues values = new ContentValues();
            values.put("CCT_Car_alert_speed", alertSpeed);
            activity.saveCarValues(values, true);
        }
    }
}
