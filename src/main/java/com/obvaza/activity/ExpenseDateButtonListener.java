/*
 * Date picker callback for the expense date. It stores the picked year, month and day in
 * activity.expenseDate through dateHelper.formatDateParts. It then converts that value with
 * isoToUserDate and shows it on the button it was built with.
 */
package com.obvaza.activity;

import android.widget.Button;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener;

class ExpenseDateButtonListener implements OnDateSetListener {
    final ExpenseCreateActivity activity;
    final Button button;
    ExpenseDateButtonListener(ExpenseCreateActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        activity.expenseDate = activity.dateHelper.formatDateParts(year, month, day);
        String formatted = activity.dateHelper.isoToUserDate(activity.expenseDate);
        button.setText(formatted);
    }
}
