package com.obvaza.service;

import com.obvaza.obd.ObdPollingManager;

class StopObdRetryRunnable implements Runnable {
    final AppState appState;

    StopObdRetryRunnable(AppState state) {
        appState = state;
    }

    @Override
    public void run() {
        // Stops polling on the shared ObdPollingManager instance when this is run.
        ObdPollingManager.getInstance().stopPolling();
    }
}
