/*
 * Date picker callback for the reminder date. It compares the picked date with today's formatted
 * date and either shows an error dialog or stores the date in activity.reminderDate and shows it
 * on reminderDateButton.
 */
package com.obvaza.activity;

import com.obvaza.R;
import com.obvaza.dialog.ErrorDialogFragment;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener;

class ExpenseDateSetListener implements OnDateSetListener {
    final ExpenseCreateActivity activity;
    ExpenseDateSetListener(ExpenseCreateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        String today = activity.dateHelper.formatCurrentDate();
        String date = activity.dateHelper.formatDateParts(year, month, day);
        // A result of zero or more from compareDates(today, date) rejects the pick. The earlier
        // reminderDate and the button text then stay as they were.
        if (activity.dateHelper.compareDates(today, date) >= 0) {
            ErrorDialogFragment.showDialog(activity, activity.getString(R.string.reminder_past_date));
            return;
        }
        activity.reminderDate = date;
        String formatted = activity.dateHelper.isoToUserDate(activity.reminderDate);
        activity.reminderDateButton.setText(formatted);
    }
}
