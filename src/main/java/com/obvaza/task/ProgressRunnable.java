package com.obvaza.task;

/**
 * This class is Runnable. It updates the task regarding any progress.
 */

class ProgressRunnable implements Runnable {
    final BaseAsyncTask task;

    final Object[] values;

    ProgressRunnable(BaseAsyncTask task, Object[] values) {
        this.task = task;

        this.values = values;
    }

    @Override
    public void run() {
        // Checked at delivery time, so updates queued before cancel() are dropped.
        if (!task.isCancelled()) {
            task.onProgressUpdate(values);
        }
    }

}
