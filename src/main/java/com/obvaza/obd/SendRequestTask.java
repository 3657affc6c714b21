/*
 * Runnable that, only when the polling manager reports it is ready, passes the command and the
 * timestamp captured at construction to submitRequest; unlike FinishRequestTask, it leaves the
 * command's fields unchanged.
 */
package com.obvaza.obd;

import com.obvaza.obd.compound.BaseCommand;

class SendRequestTask implements Runnable {
    final ObdPollingManager connection;
    final BaseCommand request;
    final long timestamp;

    SendRequestTask(ObdPollingManager obdPollingManager, BaseCommand obdCommand, long timestamp) {
        this.connection = obdPollingManager;
        this.request = obdCommand;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        if (this.connection.isTaskReady()) {
            this.connection.submitRequest(this.request, this.timestamp);
        }
    }
}
