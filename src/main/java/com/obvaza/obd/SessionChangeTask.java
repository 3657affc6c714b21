/*
 * Runnable posted by ObdTracker.notifySessionChanged. When run, it requests a widget update, then
 * passes the session id and session to every TrackerListener.
 */
package com.obvaza.obd;

import com.obvaza.application.WidgetManager;

class SessionChangeTask implements Runnable {

    final ObdTracker tracker;
    final long sessionId;
    final ObdSession session;

    SessionChangeTask(ObdTracker tracker, long sessionId, ObdSession session) {
        this.tracker = tracker;
        this.sessionId = sessionId;
        this.session = session;
    }

    @Override
    public void run() {
        WidgetManager.requestWidgetUpdate();
        for (TrackerListener listener : tracker.trackerListeners) {
            listener.onSessionChanged(sessionId, session);
        }
    }
}
