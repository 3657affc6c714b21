/*
 * Sets the car's OBD-enabled column to 1 when the start/stop callback reports its end. The begin
 * notification does nothing, and no path in this class writes 0.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.StartStopCallback;

class ObdEnabledListener implements StartStopCallback {

    final MyCarDetailActivity activity;

    ObdEnabledListener(MyCarDetailActivity myCarDetailActivity) {
        activity = myCarDetailActivity;
    }


    @Override
    public void onEnd() {
        ContentValues values = new ContentValues();
        values.put("CCT_Car_OBD_enabled", Integer.valueOf(1));
        activity.saveCarValues(values, false);
    }

    @Override
    public void onBegin() {
    }
}
