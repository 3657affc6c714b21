/*
 * Validates the maximum MAF text with isValidDistance and stores it as a string, with commas
 * turned into dots, when it differs from the original.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.InputValidator;

class MaxMafListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    MaxMafListener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onMessage(int code, String value) {
        if (!InputValidator.isValidDistance(value)) {
            activity.onRefresh();
            return;
        }
        // The replacement happens after validation and before the comparison, so "12,5" is
        // compared and saved as "12.5".
        value = value.replace(",", ".");
        if (!original.equals(value)) {
            ContentValues values = new ContentValues();
            values.put("CCT_Car_max_maf", value);
            activity.saveCarValues(values, true);
        }
    }
}
