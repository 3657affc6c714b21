/*
 * Saves the picked fuel economy unit as its integer argument when the name differs from the label
 * in fuelEconomyUnitText.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.NameCountCallback;

class FuelEconomyUnitListener implements NameCountCallback {

    final MyCarDetailActivity activity;

    FuelEconomyUnitListener(MyCarDetailActivity myCarDetailActivity) {
        activity = myCarDetailActivity;
    }

    @Override
    public void onNameCount(String name, int count) {
        // Comparing with the on-screen label skips the write when the unit already shown is picked
        // again.
        if (!activity.fuelEconomyUnitText.getText().toString().equals(name)) {
            ContentValues values = new ContentValues();
            values.put("CCT_fuel_economy_unit", Integer.valueOf(count));
            activity.saveCarValues(values, false);
        }
    }
}
