/*
 * Opens the date picker preset to the edited repair's date, with RepairDateSetListener handling
 * the date the user picks.
 */
package com.obvaza.activity;

import android.view.View;

import com.fourmob.datetimepicker.date.DatePickerDialog;

class DatePickerClickListener implements View.OnClickListener {

  final RepairEditActivity activity;

  DatePickerClickListener(RepairEditActivity act) {
    activity = act;
  }

  @Override public void onClick(View v) {
    // history.getDate() must be "year-month-day" with numeric parts. For example, "1905-03-15"
    // opens at year 1910, month index 2, day 15, because the picker takes a zero-based month.
    String[] startDate = activity.history.getDate().split("-");

    // years before 1910 open the picker at 1910
    if (Integer.parseInt(startDate[0]) < 1910) {
      startDate[0] = String.valueOf(1910);
    }

    DatePickerDialog dpd =
        DatePickerDialog.newInstance(new RepairDateSetListener(DatePickerClickListener.this),
            Integer.parseInt(startDate[0]), Integer.parseInt(startDate[1]) - 1,
            Integer.parseInt(startDate[2]), false);
    dpd.show(activity.getSupportFragmentManager(), "DatePickerDialog");
  }

}
