/*
 * Validates a car type as short text and stores it on the car when it differs from the value
 * captured at construction.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.NameCountCallback;
import com.obvaza.util.InputValidator;

class CarTypeListener implements NameCountCallback {

    final MyCarDetailActivity activity;
    final String original;

    CarTypeListener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }

    @Override
    public void onNameCount(String value, int index) {
        // Text that fails isValidShortText is not stored; the activity refreshes instead.
        if (!InputValidator.isValidShortText(value)) {
            activity.onRefresh();
            return;
        }
        if (!original.equals(value)) {
            ContentValues data = new ContentValues();
            data.put("CCT_Car_type", value);
            activity.saveCarValues(data, true);
        }
    }
}
