/*
 * Writes the count reported by a name-and-count picker into the car's CCT_Car_OBD_Manager_data
 * column. The write is skipped when the chosen name equals the one shown before, so the name
 * decides whether to save and the count is what gets saved.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.NameCountCallback;

class ObdManagerDataChangeListener implements NameCountCallback {
    final MyCarDetailActivity activity;
    final String originalValue;
    
    ObdManagerDataChangeListener(MyCarDetailActivity activity, String originalValue) {
        this.activity = activity;
        this.originalValue = originalValue;
    }
    
    @Override
    public void onNameCount(String name, int count) {
        if (!originalValue.equals(name)) {
            ContentValues carValues = new ContentValues();
            carValues.put("CCT_Car_OBD_Manager_data", Integer.valueOf(count));
            activity.saveCarValues(carValues, true);
        }
    }
}
