/*
 * Runnable that triggers ReminderManager's static listener notification when run.
 */
package com.obvaza.application;

final class ReminderRefreshTaskA implements Runnable {
        ReminderRefreshTaskA() {
        }

        @Override
        public void run() {
            ReminderManager.notifyListeners();
        }
    }
