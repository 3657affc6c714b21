/*
 * Publishes each changed percentage to MaxMafGraphTask, skipping repeats; returns true only once
 * the task is cancelled.
 */
package com.obvaza.custom;

import com.obvaza.callback.CodeFilterCallback;

/* package */ class MaxMafProgressCallback implements CodeFilterCallback {
    final MaxMafGraphTask task;
    /**
     * Starts at 0, so a first 0 percent is skipped.
     */
    int lastProgress;

    MaxMafProgressCallback(MaxMafGraphTask task) {
        this.task = task;
        lastProgress = 0;
    }

    @Override
    public boolean accept(int percentage) {
        if (lastProgress != percentage) {
            lastProgress = percentage;
            task.publishProgress(percentage);
        }

        return task.isCancelled();
    }
}
