/*
 * Posted by TimeoutCheckTask, it announces the timeout by speech and then stops polling on the
 * manager reached through that check.
 */
package com.obvaza.obd;

import com.obvaza.application.ObvaZaApplication;

class TimeoutTask implements Runnable {
    final TimeoutCheckTask timeoutCheck;

    TimeoutTask(TimeoutCheckTask timeoutCheck) {
        this.timeoutCheck = timeoutCheck;
    }

    @Override
    public void run() {
        ObvaZaApplication.getInstance().speak("Terminating OBD connection by time out");
        this.timeoutCheck.connection.stopPolling();
    }
}
