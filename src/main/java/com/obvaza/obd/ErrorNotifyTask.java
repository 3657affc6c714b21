/*
 * Runnable posted by ObdTracker.notifyError that hands one error and its message to every
 * TrackerListener when run.
 */
package com.obvaza.obd;

class ErrorNotifyTask implements Runnable {

    final ObdTracker tracker;
    final ConnectionError error;
    final String message;

    ErrorNotifyTask(ObdTracker tracker, ConnectionError error, String message) {
        this.tracker = tracker;
        this.error = error;
        this.message = message;
    }

    @Override
    public void run() {
        for (TrackerListener listener : tracker.trackerListeners) {
            listener.onError(error, message);
        }
    }
}
