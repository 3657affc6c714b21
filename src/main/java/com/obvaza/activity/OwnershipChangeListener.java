package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.NameCountCallback;

/**
 * Saves the count that comes with a selection as the car's ownership value, but only when the
 * chosen name differs from originalValue.
 */
class OwnershipChangeListener implements NameCountCallback {
    final MyCarDetailActivity activity;
    final String originalValue;
    
    OwnershipChangeListener(MyCarDetailActivity activity, String originalValue) {
        this.activity = activity;
        this.originalValue = originalValue;
    }

    @Override
    public void onNameCount(String name, int count) {
        if (!originalValue.equals(name)) {
            ContentValues carValues = new ContentValues();
            carValues.put("CCT_ownership", Integer.valueOf(count));
            activity.saveCarValues(carValues, true);
        }
    }
}
