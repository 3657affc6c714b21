/*
 * Stores the selected OBD protocol name on the car on every selection, without comparing it with
 * the current value. The count argument is not used.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.NameCountCallback;

class ObdProtocolListener implements NameCountCallback {

    final MyCarDetailActivity activity;

    ObdProtocolListener(MyCarDetailActivity myCarDetailActivity) {
        activity = myCarDetailActivity;
    }

    @Override
    public void onNameCount(String name, int count) {
        ContentValues values = new ContentValues();
        values.put("CCT_Car_OBD_Protocol", name);
        activity.saveCarValues(values, false);
    }
}
