/*
 * Checks the OBD command interval text with isValidPercent and stores it as typed when it differs
 * from the original.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.R;
import com.obvaza.callback.MessageCallback;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.util.InputValidator;

class ObdCmdIntervalListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    ObdCmdIntervalListener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }

    @Override
    public void onClear() {
    }


    @Override
    public void onMessage(int code, String value) {
        // Bad input here shows an error message dialog instead of refreshing the activity, and
        // nothing is saved.
        if (!InputValidator.isValidPercent(value)) {
            MessageDialog.newInstance(activity.getString(R.string.fixup_error),
                    activity.getString(R.string.error_percent_input)).showDialog(activity);
        } else {
            if (!original.equals(value)) {
                ContentValues values = new ContentValues();
                // The value is stored as the raw string, without any parsing.
                values.put("CCT_Car_OBD_CMD_interval", value);
                activity.saveCarValues(values, true);
            }
        }
    }
}
