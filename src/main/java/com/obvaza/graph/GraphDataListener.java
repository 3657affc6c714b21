/*
 * Tracker callback that empties the fragment's per-RPM peak map whenever the connection state or
 * the session changes, so later readings build new peaks; session start, session end and error
 * callbacks do nothing.
 */
package com.obvaza.graph;

import com.obvaza.m.obd.ConnectionType;
import com.obvaza.obd.ConnectionError;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.TrackerListener;

class GraphDataListener implements TrackerListener {


    final RealTimeGraphFragment graphFragment;

    GraphDataListener(RealTimeGraphFragment realTimeGraphFragment) {
        this.graphFragment = realTimeGraphFragment;

    }
    @Override
    public void onSessionStarted(long session) {

    }

    @Override
    public void onConnectionState(long session, ConnectionType status) {
        graphFragment.maxYByX.clear();
    }

    @Override
    public void onError(ConnectionError error, String data) {

    }

    @Override
    public void onSessionChanged(long session, ObdSession data) {
        graphFragment.maxYByX.clear();
    }

    @Override
    public void onSessionEnded(long session) {

    }

}
