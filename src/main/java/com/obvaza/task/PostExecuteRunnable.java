package com.obvaza.task;

/**
 * Posted to the main thread when a task's background work is done; hands the result to
 * onPostExecute unless the task was cancelled meanwhile.
 */
class PostExecuteRunnable implements Runnable {
    final BaseAsyncTask task;

    PostExecuteRunnable(BaseAsyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.isCancelled()) {
            task.onPostExecute(task.result);
        }
    }
}
