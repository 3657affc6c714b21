/*
 * Runnable posted by ObdTracker.notifyConnectionState. It requests a widget update, then reports
 * the session id and new ConnectionType to each TrackerListener.
 */
package com.obvaza.obd;

import com.obvaza.application.WidgetManager;
import com.obvaza.m.obd.ConnectionType;

class StateChangeTask implements Runnable {

    final ObdTracker tracker;
    final long sessionId;
    final ConnectionType state;

    StateChangeTask(ObdTracker tracker, long sessionId, ConnectionType state) {
        this.tracker = tracker;
        this.sessionId = sessionId;
        this.state = state;
    }

    @Override
    public void run() {
        WidgetManager.requestWidgetUpdate();
        for (TrackerListener listener : tracker.trackerListeners) {
            listener.onConnectionState(sessionId, state);
        }
    }
}
