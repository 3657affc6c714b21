/*
 * When run, drains the OBD session's snapshots and saves them under the session's car id;
 * ObdDataHandler submits it once pending snapshots exceed 280.
 */
package com.obvaza.service;

import com.obvaza.obd.ObdDataStore;
import com.obvaza.obd.ObdSession;

class PidUpdateRunnable implements Runnable {
    final ObdDataHandler handler;
    final ObdSession response;

    PidUpdateRunnable(ObdDataHandler handler, ObdSession response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        ObdDataStore.getInstance().saveSamples(response.getCar().getCarId(), response.drainSnapshots());
    }
}
