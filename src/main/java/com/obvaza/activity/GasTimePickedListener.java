/*
 * Stores a time picked in the picker opened by GasTimeClickListener as Gas_time through
 * saveValues. When validation is on, the time is first checked against the entry's odometer and
 * date. If it falls outside the valid range, the range description is shown and the save is
 * skipped.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.PairCallback;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.DateRange;
import com.obvaza.util.InputValidator;

class GasTimePickedListener implements PairCallback {

    final GasTimeClickListener parent;
    GasTimePickedListener(GasTimeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPair(int a, int b) {
        // The time is built without zero padding and with seconds fixed at 0; for example, 9 and 5
        // give 9:5:0.
        String time = String.valueOf(a) + ":" + String.valueOf(b) + ":"
                + String.valueOf(0);

        boolean isSkip = false;

        if (parent.activity.appPreferences.isOdometerDateValidation()) {
            DateRange trip = InputValidator.validateFuelRange(parent.activity.getUnitSetting(), 
                    parent.activity.fuel.getOdometer(), parent.activity.fuel.getDate(), time);

            if (!trip.isInclusive()) {
                MessageDialog.newInstance(parent.activity.getString(2131624507),
                        trip.describe()).show(parent.activity.getSupportFragmentManager(), MessageDialog.TAG);
                isSkip = true;
            }
        }

        if (!isSkip) {
            ContentValues values = new ContentValues();
            values.put("Gas_time", time);
            parent.activity.saveValues(values);
        }
    }
}
