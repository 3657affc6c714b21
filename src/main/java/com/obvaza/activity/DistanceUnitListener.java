/*
 * Saves the picked distance unit when its name differs from the label currently shown in
 * distanceUnitText.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.NameCountCallback;

class DistanceUnitListener implements NameCountCallback {

    final MyCarDetailActivity activity;

    DistanceUnitListener(MyCarDetailActivity myCarDetailActivity) {
        activity = myCarDetailActivity;
    }


    @Override
    public void onNameCount(String name, int count) {
        if (!activity.distanceUnitText.getText().toString().equals(name)) {
            ContentValues values = new ContentValues();
            // The integer argument, not the name, is what gets stored in the unit column.
            values.put("CCT_distance_unit", Integer.valueOf(count));
            activity.saveCarValues(values, false);
        }
    }
}
