/*
 * Saves the picked volume unit when its name differs from the label currently shown in
 * volumeUnitText.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.NameCountCallback;

class VolumeUnitListener implements NameCountCallback {

    final MyCarDetailActivity activity;

    VolumeUnitListener(MyCarDetailActivity myCarDetailActivity) {
        activity = myCarDetailActivity;
    }

    @Override
    public void onNameCount(String name, int count) {
        if (!activity.volumeUnitText.getText().toString().equals(name)) {
            ContentValues values = new ContentValues();
            // The integer argument, not the name, is what gets stored in the unit column.
            values.put("CCT_volume_unit", Integer.valueOf(count));
            activity.saveCarValues(values, false);
        }
    }
}
