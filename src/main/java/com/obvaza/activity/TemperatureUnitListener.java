/*
 * Saves the picked temperature unit when its name differs from the label currently shown in
 * temperatureUnitText.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.NameCountCallback;

class TemperatureUnitListener implements NameCountCallback {

    final MyCarDetailActivity activity;

    TemperatureUnitListener(MyCarDetailActivity myCarDetailActivity) {
        activity = myCarDetailActivity;
    }

    @Override
    public void onNameCount(String name, int count) {
        if (!activity.temperatureUnitText.getText().toString().equals(name)) {
            ContentValues values = new ContentValues();
            // The integer argument, not the name, is stored, with false as the second
            // saveCarValues argument.
            values.put("CCT_temperature_unit", Integer.valueOf(count));
            activity.saveCarValues(values, false);
        }
    }
}
