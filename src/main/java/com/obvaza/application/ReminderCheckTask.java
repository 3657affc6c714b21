/*
 * Runs the component reminder check for one Reminder and plays the second sound only when
 * checkComponentReminders reports that a reminder was shown.
 */
package com.obvaza.application;

import com.obvaza.model.Reminder;
import com.obvaza.util.SoundPlayer;

class ReminderCheckTask implements Runnable {
        final ReminderManager owner;
        final Reminder item;

        ReminderCheckTask(ReminderManager reminderManager, Reminder reminder) {
            owner = reminderManager;
            item = reminder;
        }

        @Override
        public void run() {
            // Uses the static ReminderManager method with the application context; the owner field
            // is not consulted.
            boolean shown = ReminderManager.checkComponentReminders(ObvaZaApplication.getInstance(), item);
            if (shown) {
                SoundPlayer.getInstance().playSecondSound();
            }
        }
    }
