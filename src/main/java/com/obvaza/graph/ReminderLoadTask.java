/*
 * Fetches the automatic reminder text for a given car and then shows or hides the owning reminder
 * card with it.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.model.Car;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.AppLogger;

/**
 * Loads a pending reminder for us
 */
class ReminderLoadTask extends BaseAsyncTask<Void, Void, String> {
    final RepairReminderCard owner;
    final Car car;

    /**
     * Creates a new reminder load task
     * 
     * @param owner
     * @param car
     */
    ReminderLoadTask(RepairReminderCard owner, Car car) {
        this.owner = owner;
        this.car = car;
    }

    @Override
    protected String doInBackground(Void... ignore) {
        return owner.carRepository.getAutoReminder(car);
    }

    @Override
    protected void onPostExecute(String message) {
        super.onPostExecute(message);
        // Skipped once the card is no longer between onConnecting and onConnected.
        if (!owner.isConnected()) {
            return;
        }
        // A null message or missing message view hides the whole card; otherwise the text is set
        // and the card made visible.
        if ((message == null) || (owner.messageText == null)) {
            owner.setVisibility(View.GONE);
        } else {
            AppLogger.logDebug(RepairReminderCard.TAG, "Showing notification");
            // Show the new message
            owner.messageText.setText(message);
            owner.setVisibility(View.VISIBLE);
        }
    }
}
