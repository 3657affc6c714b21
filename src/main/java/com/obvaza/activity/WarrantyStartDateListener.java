/*
 * Receives a date from the picker and rejects years after the current one, or below zero, with an
 * error dialog. Otherwise it formats the date and saves it when it differs from the car's stored
 * value.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.R;
import com.obvaza.dialog.ErrorDialogFragment;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener;

/**
 * Stores a date picked in a DatePickerDialog as the warranty start, formatted by dateHelper.
 */
class WarrantyStartDateListener implements OnDateSetListener {

    final MyCarDetailActivity activity;

    WarrantyStartDateListener(MyCarDetailActivity myCarDetailActivity) {
        activity = myCarDetailActivity;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Only the year is range-checked; month and day pass through as given.
        if (year > activity.dateHelper.getCurrentYear() || year < 0) {
            ErrorDialogFragment.showDialog(activity, activity.getString(R.string.invalid_date));
            return;
        } else {
            String formatDate = activity.dateHelper.formatDateParts(year, month, day);

            // The formatted string is compared with getExtraInfo of the current car, and an equal
            // string skips the save.
            if (!formatDate.equals(activity.carManager.getCarById(activity.carId).getExtraInfo())) {
                ContentValues values = new ContentValues();
                values.put("CCT_Car_warranty_start_date", formatDate);
                activity.saveCarValues(values, true);
            }
        }
    }
}
