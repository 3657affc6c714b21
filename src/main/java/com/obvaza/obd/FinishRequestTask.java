/*
 * Runnable that, only when the polling manager reports it is ready, clears the command's pending
 * flag, stamps it with the timestamp captured at construction and passes it to executeRequest;
 * otherwise it does nothing.
 */
package com.obvaza.obd;

import com.obvaza.obd.compound.BaseCommand;

class FinishRequestTask implements Runnable {
    final ObdPollingManager connection;
    final BaseCommand request;
    final long timestamp;

    FinishRequestTask(ObdPollingManager obdPollingManager, BaseCommand obdCommand, long timestamp) {
        this.connection = obdPollingManager;
        this.request = obdCommand;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        if (this.connection.isTaskReady()) {
            this.request.setPending(false);
            this.request.setEnqueueTime(this.timestamp);
            this.connection.executeRequest(this.request);
        }
    }
}
