/*
 * Saves the chosen Bluetooth name into the car record on every selection, with no change check and
 * false as the second saveCarValues argument. The count argument is unused.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.NameCountCallback;

class BluetoothListener implements NameCountCallback {

    final MyCarDetailActivity activity;

    BluetoothListener(MyCarDetailActivity myCarDetailActivity) {
        activity = myCarDetailActivity;
    }


    @Override
    public void onNameCount(String name, int count) {
        ContentValues values = new ContentValues();
        values.put("CCT_Car_bluetooth", name);
        activity.saveCarValues(values, false);
    }
}
