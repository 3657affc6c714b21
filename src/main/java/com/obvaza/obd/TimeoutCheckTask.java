/*
 * Hands timeout handling to TaskExecutor.postToMain by wrapping this check in a TimeoutTask.
 */
package com.obvaza.obd;

import com.obvaza.application.TaskExecutor;

class TimeoutCheckTask implements Runnable {
    final ObdPollingManager connection;

    TimeoutCheckTask(ObdPollingManager connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        TaskExecutor.getInstance().postToMain(new TimeoutTask(this));
    }
}
