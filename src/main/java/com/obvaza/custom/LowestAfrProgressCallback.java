/*
 * Publishes each changed percentage to LowestAfrOverRpmTask; its return value is true only once
 * the task is cancelled.
 */
package com.obvaza.custom;

import com.obvaza.callback.CodeFilterCallback;

class LowestAfrProgressCallback implements CodeFilterCallback {
    final LowestAfrOverRpmTask task;
    /**
     * Starts at 0, so a first 0 percent is not published.
     */
    int lastProgress;

    LowestAfrProgressCallback(LowestAfrOverRpmTask lowestAfrOverRpmTask) {
        task = lowestAfrOverRpmTask;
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
