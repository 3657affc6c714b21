/*
 * Builds a diagnostic report for the session's car and stores it on the polling manager as a
 * ReportEntry for UploadTask to send. The details text joins the app version, standard, snapshot
 * total, average response time divided by 1000.0, the car's debug string and its supported PID
 * names; the entry's name is the state tracker's report text. Nothing is stored when the session
 * has no car or the report text is empty, and startSession runs only when the always-send-logs
 * preference is on.
 */
package com.obvaza.obd;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.model.Car;
import com.obvaza.settings.AppPreferences;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;

class ReportTask implements Runnable {
    final ObdPollingManager connection;
    final  ObdSession session;

    ReportTask(ObdPollingManager obdPollingManager, ObdSession obdSession) {
        this.connection = obdPollingManager;
        this.session = obdSession;
    }

    @Override
    public void run() {
        Car car = this.session.getCar();
        if (car == null) {
            return;
        }
        ArrayList pidNames;
        try {
            pidNames = this.connection.getSupportedPidNames(car.getCarId());
        } catch (Exception e) {
            pidNames = new ArrayList(0);
        }

        String details = new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append("Version: ").append(ObvaZaApplication.getInstance().getVersionName()).toString()).append("\n, Standard: ").append(this.session.getStandard()).toString()).append("\n, Data size: ").append(this.session.getSnapshotTotal()).toString()).append("\n, Network: ").append(this.session.getAverageResponseTime() / 1000.0).append(" sec").toString()).append("\n, Car Info: ").append(car.toDebugString()).toString()).append("\n, Supported PIDs: ").append(pidNames).toString();
        String name = this.session.getStateTracker().toReport();
        if (!StringUtils.isEmpty(name)) {
            this.connection.connection = new ReportEntry(details, name);
            if (AppPreferences.getInstance().isAlwaysSendLogs()) {
                this.connection.startSession();
            }
        }
    }
}
