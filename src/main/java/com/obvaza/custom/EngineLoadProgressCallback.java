/*
 * Forwards changed load percentages to the task as progress and reports whether the work should
 * stop.
 */
package com.obvaza.custom;

import com.obvaza.callback.CodeFilterCallback;

class EngineLoadProgressCallback implements CodeFilterCallback {
    final EngineLoadTimeTask task;
    int lastProgress;

    EngineLoadProgressCallback(EngineLoadTimeTask engineLoadTimeTask) {
        task = engineLoadTimeTask;
        lastProgress = 0;
    }

    @Override
    public boolean accept(int percentage) {
        if (lastProgress != percentage) {
            lastProgress = percentage;
            task.publishProgress(percentage);
        }

        // True once the task is cancelled or the view has detached.
        return task.isCancelled() || !task.view.attached;
    }
}
