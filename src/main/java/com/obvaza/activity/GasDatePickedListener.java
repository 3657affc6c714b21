/*
 * Receives the date chosen in the picker opened by GasDateClickListener and stores it as Gas_date
 * through GasDetailActivity.saveValues. When odometer/date validation is on, the new date is
 * checked together with the entry's odometer and time. An out-of-range result shows a
 * MessageDialog with the range description instead of saving.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.DateRange;
import com.obvaza.util.InputValidator;
import com.obvaza.application.ServiceLocator;
import com.fourmob.datetimepicker.date.DatePickerDialog;

class GasDatePickedListener implements com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener {
    
    final GasDateClickListener parent;
    GasDatePickedListener(GasDateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        String value = ServiceLocator.getDateHelper().formatDateParts(year, month, day);
        boolean isSkip = false;

        // Validation runs only when the preference is enabled; otherwise any picked date is saved.
        if (parent.activity.appPreferences.isOdometerDateValidation()) {
            DateRange trip = InputValidator.validateFuelRange(parent.activity.getUnitSetting(), 
                    parent.activity.fuel.getOdometer(), value, parent.activity.fuel.getTime());

            if (!trip.isInclusive()) {
                MessageDialog.newInstance(parent.activity.getString(2131624507),
                        trip.describe()).show(parent.activity.getSupportFragmentManager(), MessageDialog.TAG);
                isSkip = true;
            }
        }

        if (!isSkip) {
            ContentValues values = new ContentValues();
            values.put("Gas_date", value);
            parent.activity.saveValues(values);
        }
    }
}
