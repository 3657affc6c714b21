package com.obvaza.obd;

import com.obvaza.obd.model.ObdPid;

/**
 * Runs on the main thread and delivers one session update to every SessionListener.
 */
class SessionUpdateTask implements Runnable {

    final ObdTracker tracker;
    final ObdPid packet;
    final ObdSession session;

    SessionUpdateTask(ObdTracker tracker, ObdPid packet, ObdSession session) {
        this.tracker = tracker;
        this.packet = packet;
        this.session = session;
    }

    @Override
    public void run() {
        for (SessionListener sessionListener : tracker.sessionListeners) {
            sessionListener.onSessionUpdated(packet, session);
        }
        // Releases the congestion slot only after every listener has returned.
        tracker.congestionCounter.decrementAndGet();
    }
}
