/*
 * Passes sample-loading progress to SpeedStatsTask, publishing only when the value changes, and
 * returns the task's cancelled flag to the caller on every call.
 */
package com.obvaza.custom;

import com.obvaza.callback.CodeFilterCallback;

class SpeedProgressListener implements CodeFilterCallback {
    int lastValue;
    final SpeedStatsTask task;

    SpeedProgressListener(SpeedStatsTask task) {
        this.task = task;
        lastValue = 0;
    }

    @Override
    public boolean accept(int progress) {
        if (this.lastValue != progress) {
            this.lastValue = progress;
            task.publishProgress(progress);
        }
        return task.isCancelled();
    }
}
