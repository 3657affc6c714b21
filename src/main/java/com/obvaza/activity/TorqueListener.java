/*
 * Stores the torque text on the car when it is non-empty and differs from the value given at
 * construction. The text is saved as typed, with no number parsing.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.StringUtils;

class TorqueListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    TorqueListener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }

    @Override
    public void onClear() {
    }


    @Override
    public void onMessage(int code, String value) {
        // Empty input returns with no refresh and no save.
        if (StringUtils.isEmpty(value)) {
            return;
        }
        if (!original.equals(value)) {
            ContentValues values = new ContentValues();
            values.put("CCT_Car_torque", value);
            activity.saveCarValues(values, true);
        }
    }
}
