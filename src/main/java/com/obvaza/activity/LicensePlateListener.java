/*
 * Stores the license plate text whenever it differs from the value given at construction. No
 * validation is applied, and saveCarValues receives true.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;

class LicensePlateListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    LicensePlateListener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onMessage(int code, String text) {
        // An empty string that differs from the original is saved as empty.
        if (!original.equals(text)) {
            ContentValues values = new ContentValues();
            values.put("CCT_license_plate", text);
            activity.saveCarValues(values, true);
        }
    }
}
