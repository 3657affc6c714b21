/*
 * Stops OBD polling through the shared ObdPollingManager when run, holding the listener passed at
 * construction.
 */
package com.obvaza.service;

import com.obvaza.obd.ObdPollingManager;

class StopObdCleanupRunnable implements Runnable {
    final ObdServiceListener appState;

    StopObdCleanupRunnable(ObdServiceListener state) {
        appState = state;
    }

    @Override
    public void run() {
        ObdPollingManager.getInstance().stopPolling();
    }
}
