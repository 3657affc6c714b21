/*
 * Runnable posted by ObdTracker.notifySessionEnded. It requests a widget update, then reports the
 * ended session id to each TrackerListener.
 */
package com.obvaza.obd;

import com.obvaza.application.WidgetManager;

class TimestampEndTask implements Runnable {

    final ObdTracker tracker;
    final long sessionId;

    TimestampEndTask(ObdTracker tracker, long sessionId) {
        this.tracker = tracker;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        WidgetManager.requestWidgetUpdate();
        for (TrackerListener listener : tracker.trackerListeners) {
            listener.onSessionEnded(sessionId);
        }
    }
}
