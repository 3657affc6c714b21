/*
 * Fans OBD events out to three listener lists. Commands and session snapshots reach DataListeners
 * synchronously on the caller's thread, under a lock. Every other notification is wrapped in a
 * Runnable task posted through TaskExecutor. Those tasks read sessionListeners and
 * trackerListeners when they run. SessionUpdateTask decrements congestionCounter to release its
 * slot.
 */
package com.obvaza.obd;

import com.obvaza.application.TaskExecutor;
import com.obvaza.obd.compound.BaseCommand;
import com.obvaza.m.obd.ConnectionType;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.util.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Broadcasts current obd session data and command responses.
 * Session updates, state changes and errors are delivered on the main thread.
 */
public class ObdTracker {

    private static ObdTracker instance;
    /**
     * Guarded by its own monitor in every add, remove and notify method that touches it.
     */
    private final List<DataListener> dataListeners = new ArrayList<>();
    final List<SessionListener> sessionListeners = new ArrayList<>();
    final List<TrackerListener> trackerListeners = new ArrayList<>();
    /**
     * Counts session-update tasks that have been posted but have not finished;
     * SessionUpdateTask.run decrements it.
     */
    AtomicInteger congestionCounter = new AtomicInteger(0);

    private ObdTracker() {
    }

    public static ObdTracker getInstance() {
        if (instance == null) {
            instance = new ObdTracker();
        }
        return instance;
    }

    /**
     * addFirst inserts at index 0, so the listener is notified before those already present. A
     * listener already in the list keeps its position.
     */
    public void addDataListenerAt(DataListener listener, boolean addFirst) {
        synchronized (dataListeners) {
            if (!dataListeners.contains(listener)) {
                if (addFirst) {
                    dataListeners.add(0, listener);
                } else {
                    dataListeners.add(listener);
                }
            }
        }
    }

    public void addDataListener(DataListener listener) {
        addDataListenerAt(listener, false);
    }

    public void removeDataListener(DataListener listener) {
        synchronized (dataListeners) {
            dataListeners.remove(listener);
        }
    }

    public void addSessionListener(SessionListener listener) {
        if (!sessionListeners.contains(listener)) {
            sessionListeners.add(listener);
        }
    }

    public void removeSessionListener(SessionListener listener) {
        sessionListeners.remove(listener);
    }

    public void addTrackerListener(TrackerListener listener) {
        if (!trackerListeners.contains(listener)) {
            trackerListeners.add(listener);
        }
    }

    public void removeTrackerListener(TrackerListener listener) {
        trackerListeners.remove(listener);
    }

    void notifySession(ObdSession session) {
        synchronized (dataListeners) {
            // Iterating a copy lets a callback add or remove data listeners without a
            // ConcurrentModificationException. The intrinsic lock is reentrant, so that same
            // thread does not block.
            for (DataListener listener : new ArrayList<>(dataListeners)) {
                listener.onSession(session);
            }
        }
    }

    void notifyCommand(BaseCommand command) {
        synchronized (dataListeners) {
            for (DataListener listener : new ArrayList<>(dataListeners)) {
                listener.onCommand(command);
            }
        }
    }

    void notifySessionUpdated(ObdCommand pid, ObdSession session) {
        // With a single caller, counter values 0 through 3 pass, so four updates can be pending.
        // The next update is dropped rather than queued.
        if (congestionCounter.get() <= 3) {
            congestionCounter.incrementAndGet();
            TaskExecutor.getInstance().postToMain(new SessionUpdateTask(this, pid, session));
        } else {
            AppLogger.logWarning("ObdTracker", "main thread congested. Skipping notifying session update.");
        }
    }

    void notifySessionStarted(long sessionId) {
        TaskExecutor.getInstance().postToMain(new TimestampNotifyTask(this, sessionId));
    }

    void notifySessionEnded(long sessionId) {
        TaskExecutor.getInstance().postToMain(new TimestampEndTask(this, sessionId));
    }

    void notifyConnectionState(long sessionId, ConnectionType type) {
        TaskExecutor.getInstance().postToMain(new StateChangeTask(this, sessionId, type));
    }

    void notifySessionChanged(long sessionId, ObdSession session) {
        TaskExecutor.getInstance().postToMain(new SessionChangeTask(this, sessionId, session));
    }

    void notifyError(ConnectionError error, String message) {
        TaskExecutor.getInstance().postToMain(new ErrorNotifyTask(this, error, message));
    }
}
