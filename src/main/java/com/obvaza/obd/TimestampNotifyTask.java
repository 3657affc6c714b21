/*
 * Runnable posted by ObdTracker.notifySessionStarted. It requests a widget update, then reports
 * the started session id to each TrackerListener.
 */
package com.obvaza.obd;

import com.obvaza.application.WidgetManager;

class TimestampNotifyTask implements Runnable {

    final ObdTracker tracker;
    final long sessionId;

    TimestampNotifyTask(ObdTracker tracker, long sessionId) {
        this.tracker = tracker;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        WidgetManager.requestWidgetUpdate();
        for (TrackerListener listener : tracker.trackerListeners) {
            listener.onSessionStarted(sessionId);
        }
    }
}
