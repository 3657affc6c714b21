package com.obvaza.activity;

import android.view.View;

import com.obvaza.application.ReminderManager;

/**
 * Deletes the reminder being edited, cancels its alarm and closes the screen.
 */
class DeleteReminderClickListener implements View.OnClickListener {

    private final ReminderUpdateActivity activity;

    DeleteReminderClickListener(ReminderUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReminderManager.cancelAlarm(activity, activity.reminderId);
        ReminderManager.deleteReminder(activity.reminderId);
        activity.finish();
    }
}
