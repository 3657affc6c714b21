/*
 * Validates VIN text with isValidLongText and stores it upper-cased when the typed text differs
 * from the original.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.InputValidator;

import java.util.Locale;

class VinInputListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    VinInputListener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onMessage(int code, String value) {
        if (!InputValidator.isValidLongText(value)) {
            activity.onRefresh();
            return;
        }
        // The comparison uses the text before upper-casing, so typing "abc" over an original "ABC"
        // still saves "ABC".
        if (!original.equals(value)) {
            ContentValues values = new ContentValues();
            // Upper-casing follows the device locale's case rules.
            values.put("CCT_Car_vin", value.toUpperCase(Locale.getDefault()));
            activity.saveCarValues(values, true);
        }
    }
}
