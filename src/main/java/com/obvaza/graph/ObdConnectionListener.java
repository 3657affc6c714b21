/*
 * Redraws the card's connection line whenever the tracker reports a state or session change,
 * passing the reported car id along. Session start and errors do nothing here.
 */
package com.obvaza.graph;

import com.obvaza.m.obd.ConnectionType;
import com.obvaza.obd.ConnectionError;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.TrackerListener;

class ObdConnectionListener implements TrackerListener {
    final BluetoothObdCard card;

    ObdConnectionListener(BluetoothObdCard self) {
        this.card = self;
    }

    @Override
    public void onSessionStarted(long carId) {

    }

    @Override
    public void onSessionEnded(long carId) {
        // When a session ends, the per-command speed lines are cleared and the statistics fall
        // back to their not-available form.
        card.speedByPid.clear();
        card.showConnectionState(carId);
        card.showProtocolInfo(null);
    }

    @Override
    public void onConnectionState(long carId, ConnectionType type) {
        card.showConnectionState(carId);
    }

    @Override
    public void onError(ConnectionError error, String message) {

    }

    @Override
    public void onSessionChanged(long carId, ObdSession sessionData) {
        card.showConnectionState(carId);
    }
}
