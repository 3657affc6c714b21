/*
 * Runnable that calls ReminderManager.notifyListeners when executed.
 */
package com.obvaza.application;

final class ReminderRefreshTaskB implements Runnable {
        ReminderRefreshTaskB() {
        }

        @Override
        public void run() {
            ReminderManager.notifyListeners();
        }
    }
