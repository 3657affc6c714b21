/*
 * Time picker callback for the reminder time. It formats hour and minute, with seconds set to 0,
 * into activity.reminderTime and shows the user-formatted value on the activity's
 * reminderTimeButton.
 */
package com.obvaza.activity;

import com.obvaza.callback.PairCallback;

class ExpenseTimeSetListener implements PairCallback {
    final ExpenseCreateActivity activity;
    ExpenseTimeSetListener(ExpenseCreateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPair(int hour, int minute) {
        activity.reminderTime = activity.dateHelper.formatTimeParts(hour, minute, 0);
        String formatted = activity.dateHelper.formatTimeToUser(activity.reminderTime);
        activity.reminderTimeButton.setText(formatted);
    }
}
