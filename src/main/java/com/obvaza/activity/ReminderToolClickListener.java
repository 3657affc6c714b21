/*
 * On click, opens the reminder creation screen through its start helper, leaving the reminder list
 * open beneath it.
 */
package com.obvaza.activity;

import android.view.View;

/**
 * Opens the form for a new reminder.
 */
class ReminderToolClickListener implements View.OnClickListener {

    private final ReminderActivity activity;

    ReminderToolClickListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReminderCreateActivity.start(activity);
    }
}
