/*
 * Validates the maximum RPM text with isValidMileage and, when it differs from the value given at
 * construction, stores the text unchanged on the car.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.InputValidator;

class MaxRpmListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    MaxRpmListener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onMessage(int code, String value) {
        // Invalid text is discarded by refreshing the activity rather than being saved.
        if (!InputValidator.isValidMileage(value)) {
            activity.onRefresh();
            return;
        }
        if (!original.equals(value)) {
            ContentValues values = new ContentValues();
            values.put("CCT_Car_max_rpm", value);
            activity.saveCarValues(values, true);
        }
    }
}
