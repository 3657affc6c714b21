/*
 * Saves a fuel type chosen from a name-and-count picker into the car's CCT_Car_gas_type column.
 * The write is skipped when the chosen name equals the one shown before. Unlike the ownership and
 * OBD listeners, it stores the name rather than the count.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.NameCountCallback;

class GasTypeChangeListener implements NameCountCallback {
    final MyCarDetailActivity activity;
    final String originalValue;
    
    GasTypeChangeListener(MyCarDetailActivity activity, String originalValue) {
        this.activity = activity;
        this.originalValue = originalValue;
    }

    @Override
    public void onNameCount(String name, int count) {
        if (!originalValue.equals(name)) {
            ContentValues carValues = new ContentValues();
            carValues.put("CCT_Car_gas_type", name);
            activity.saveCarValues(carValues, true);
        }
        
    }

}
