/*
 * Sends the ReportEntry held in the polling manager's connection field through ApiClient and posts
 * the outcome as a success or failure task. On success the entry is cleared before posting; on
 * failure it stays in place. It does nothing when no entry is pending.
 */
package com.obvaza.obd;

import com.obvaza.api.ApiClient;
import com.obvaza.api.ReportObdErrorRequest;
import com.obvaza.application.TaskExecutor;

class UploadTask implements Runnable {
    final ObdPollingManager connection;

    UploadTask(ObdPollingManager obdPollingManager) {
        this.connection = obdPollingManager;
    }

    @Override
    public void run() {
        ReportEntry obdReport = this.connection.connection;
        if (obdReport != null) {
            if (ApiClient.getInstance().execute(new ReportObdErrorRequest(obdReport)).isSuccess()) {
                this.connection.connection = null;
                TaskExecutor.getInstance().postToMain(new UploadSuccessTask(this));
                return;
            }
            TaskExecutor.getInstance().postToMain(new UploadFailureTask(this));
        }
    }
}
