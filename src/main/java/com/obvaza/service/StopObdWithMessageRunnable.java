/*
 * Stops OBD polling, then shows a long toast with the retry message, whose text it reads through
 * the service of the listener it holds.
 */
package com.obvaza.service;

import com.obvaza.R;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.util.ToastUtils;

class StopObdWithMessageRunnable implements Runnable {
    final ObdServiceListener appState;

    StopObdWithMessageRunnable(ObdServiceListener state) {
        appState = state;
    }

    @Override
    public void run() {
        ObdPollingManager.getInstance().stopPolling();
        ToastUtils.showLongWithDefaultIcon(appState.service.getString(R.string.obd_stopped_retry_message));
    }
}
