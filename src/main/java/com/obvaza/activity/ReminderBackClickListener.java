/*
 * Finishes the reminder activity on click, returning to the screen beneath it.
 */
package com.obvaza.activity;

import android.view.View;

/**
 * Closes the reminder screen.
 */
class ReminderBackClickListener implements View.OnClickListener {

    private final ReminderActivity activity;

    ReminderBackClickListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
