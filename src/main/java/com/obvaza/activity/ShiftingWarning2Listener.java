/*
 * Validates the second shifting-warning value with isValidMileage. When the raw text differs from
 * the original, it is normalized, parsed as an int and stored on the car. Invalid text only
 * refreshes the activity.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;

class ShiftingWarning2Listener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    ShiftingWarning2Listener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }

    @Override
    public void onClear() {
    }


    @Override
    public void onMessage(int code, String value) {
        if (!InputValidator.isValidMileage(value)) {
            activity.onRefresh();
            return;
        }
        if (!original.equals(value)) {
            String normalized = DigitNormalizer.normalize(value);
            // parseInt needs whole-number text within int range; for example, "6500" becomes 6500.
            int mileage = Integer.parseInt(normalized);
            ContentValues values = new ContentValues();
            values.put("CCT_Car_shifting_warning_2", mileage);
            activity.saveCarValues(values, true);
        }
    }
}
