/*
 * Time picker callback for the expense time. Hour and minute are formatted with seconds fixed at 0
 * and stored in activity.expenseTime. The value is then converted with formatTimeToUser and shown
 * on the button passed to the constructor.
 */
package com.obvaza.activity;

import android.widget.Button;

import com.obvaza.callback.PairCallback;

class ExpenseTimeButtonListener implements PairCallback {
    final ExpenseCreateActivity activity;
    final Button button;
    ExpenseTimeButtonListener(ExpenseCreateActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }
    @Override
    public void onPair(int hour, int minute) {
        activity.expenseTime = activity.dateHelper.formatTimeParts(hour, minute, 0);
        String formatted = activity.dateHelper.formatTimeToUser(activity.expenseTime);
        button.setText(formatted);
    }
}
