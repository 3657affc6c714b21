/*
 * Runnable whose only action is ReminderManager.notifyListeners.
 */
package com.obvaza.application;

final class ReminderRefreshTaskC implements Runnable {
        ReminderRefreshTaskC() {
        }

        @Override
        public void run() {
            ReminderManager.notifyListeners();
        }
    }
