/*
 * Receives session lifecycle, connection-state and error events from tasks that ObdTracker posts.
 */
package com.obvaza.obd;

import com.obvaza.m.obd.ConnectionType;

public interface TrackerListener {
    /**
     * ObdTracker passes a session id as the argument named timestamp, here and in the other
     * methods.
     */
    void onSessionStarted(long timestamp);

    void onConnectionState(long timestamp, ConnectionType type);

    void onSessionChanged(long timestamp, ObdSession session);

    void onError(ConnectionError error, String message);

    void onSessionEnded(long timestamp);
}
