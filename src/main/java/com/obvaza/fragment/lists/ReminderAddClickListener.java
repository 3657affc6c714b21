/*
 * Handler for the add button in the empty state. It creates a default reminder for the selected
 * car, schedules its alarm through ReminderManager, then refreshes the list.
 */
package com.obvaza.fragment.lists;

import android.view.View;

import com.obvaza.application.ReminderManager;
import com.obvaza.model.Reminder;

class ReminderAddClickListener implements View.OnClickListener {
    final ReminderListFragment fragment;

    ReminderAddClickListener(ReminderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Reminder reminder = ReminderManager.createDefaultReminder(fragment.getCarManager().getSelectedCarId());
        ReminderManager.scheduleAlarm(fragment.getActivity(), reminder);
        fragment.refresh();
    }
}
