/*
 * Runnable posted by ObdTracker.notifySessionUpdated that passes one command and session to each
 * SessionListener.
 */
package com.obvaza.obd;

import com.obvaza.m.obd.ObdCommand;

class SessionUpdateTask implements Runnable {

    final ObdTracker tracker;
    final ObdCommand packet;
    final ObdSession session;

    SessionUpdateTask(ObdTracker tracker, ObdCommand packet, ObdSession session) {
        this.tracker = tracker;
        this.packet = packet;
        this.session = session;
    }

    @Override
    public void run() {
        for (SessionListener sessionListener : tracker.sessionListeners) {
            sessionListener.onSessionUpdated(packet, session);
        }
        // Decremented only after every listener has run, so the counter counts tasks still queued
        // or running.
        tracker.congestionCounter.decrementAndGet();
    }
}
