/*
 * Handles a date picked for a repair. It formats the date, checks it against neighbouring odometer
 * entries when that setting is on, and saves it with a CHT_date update only if it passes.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.R;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.DateRange;
import com.obvaza.util.InputValidator;
import com.fourmob.datetimepicker.date.DatePickerDialog;

class RepairDateSetListener implements com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener {

  final DatePickerClickListener parent;

  RepairDateSetListener(DatePickerClickListener listener) {
    parent = listener;
  }

  @Override public void onDateSet(DatePickerDialog dpd, int year, int month, int day) {
    // month arrives as the picker reports it, in the same form DatePickerClickListener produced by
    // subtracting 1.
    String selectedDate = parent.activity.dateHelper.formatDateParts(year, month, day);

    boolean datesAreValid = true;
    if (parent.activity.appPreferences.isOdometerDateValidation()) {
      DateRange outliers = InputValidator.findAdjacentPrices(parent.activity.getUnitSetting(),
          parent.activity.history.getMileage(), selectedDate);
      // When the range is not inclusive, a dialog shows outliers.describe() and nothing is saved.
      if (!outliers.isInclusive()) {
        datesAreValid = false;
        MessageDialog md =
            MessageDialog.newInstance(parent.activity.getString(R.string.check_dates_title),
                outliers.describe());
        md.showDialog(parent.activity);
      }
    }

    if (datesAreValid) {
      ContentValues values = new ContentValues();
      values.put("CHT_date", selectedDate);
      parent.activity.sendSyncRequest(values);
    }
  }

}
