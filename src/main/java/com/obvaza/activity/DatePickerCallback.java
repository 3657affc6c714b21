/*
 * Receives the date chosen in RepairFormActivity's picker and rejects years after the current one.
 * An accepted date is stored on the activity as its ISO string and shown in the target view in the
 * user's format.
 */
package com.obvaza.activity;

import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.dialog.ErrorDialogFragment;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener;

class DatePickerCallback implements OnDateSetListener {
    final RepairFormActivity activity;
    final TextView view;

    DatePickerCallback(RepairFormActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        int currentYear = activity.dateHelper.getCurrentYear();
        // A year above the current year, or a negative one, shows an error and leaves dateString
        // and the view unchanged. Month and day are not compared with today.
        if (year > currentYear || year < 0) {
            ErrorDialogFragment.showDialog(activity, activity.getString(R.string.error_bad_year));
        } else {
            // dateString is written first because the view text is then derived from that stored
            // string.
            activity.dateString = activity.dateHelper.formatDateParts(year, month, day);
            view.setText(activity.dateHelper.isoToUserDate(activity.dateString));
        }
    }
}
