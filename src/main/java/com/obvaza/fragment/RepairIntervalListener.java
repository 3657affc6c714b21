/*
 * Handles a new notification-interval choice in the periodic settings spinner. It stores the
 * chosen position as RepairNotificationInterval, and when the component has a reminder it updates
 * that reminder's repeat interval, saves it and reschedules its alarm.
 */
package com.obvaza.fragment;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

import com.obvaza.application.ReminderManager;
import com.obvaza.model.Reminder;

class RepairIntervalListener implements AdapterView.OnItemSelectedListener {
    final PeriodicSettingsFragment owner;

    RepairIntervalListener(PeriodicSettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
        // ignore selection with the same index
        if (index == owner.repairComponent.getNotificationIntervalIndex())
            return;

        ContentValues values = new ContentValues();
        values.put("RepairNotificationInterval", index);
        owner.updateRepairComponent(values);

        Reminder reminder = owner.getReminder();
        if (reminder != null) {
            // The cached index is set first so that getNotificationIntervalMillis returns the
            // interval for the new choice.
            owner.repairComponent.setNotificationIntervalIndex(index);

            reminder.setRepeatInterval(owner.repairComponent.getNotificationIntervalMillis());
            reminder.save();

            // The old alarm is cancelled before scheduling so that the reminder's alarm uses the
            // new repeat interval.
            ReminderManager.cancelAlarm(owner.getActivity(), reminder.getReminderId());
            ReminderManager.scheduleAlarm(owner.getActivity(), reminder);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
