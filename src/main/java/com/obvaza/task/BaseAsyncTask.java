/*
 * Runs work on a background executor through hooks shaped like AsyncTask's. execute stores the
 * parameters, calls onPreExecute on the calling thread and submits this Runnable through
 * TaskExecutor. run calls doInBackground, keeps the result and posts completionRunnable with
 * postToMain. cancel sets a flag and cancels the stored Future, and publishProgress posts a
 * ProgressRunnable that calls onProgressUpdate only while the task is not cancelled.
 */
package com.obvaza.task;

import com.obvaza.application.TaskExecutor;
import com.obvaza.util.AppLogger;

import java.util.concurrent.Future;

public abstract class BaseAsyncTask<Params, Progress, Result> implements Runnable {

    private final Runnable completionRunnable = new PostExecuteRunnable(this);

    boolean cancelled = false;

    Future future;

    private Params[] params;

    Result result;

    public void execute(Params... params) {
        this.params = params;

        onPreExecute();

        future = TaskExecutor.getInstance().submitBackground(this);
    }

    public void executeTask(Params... params) {
        execute(params);
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {

    }

    @Override
    public void run() {
        // A task cancelled before it starts does no work and posts nothing; if doInBackground
        // throws, the exception is logged and completion is never posted.
        if (!isCancelled()) {
            try {
                result = doInBackground(params);

                TaskExecutor.getInstance().postToMain(completionRunnable);
            } catch (Exception e) {
                AppLogger.logError("ObvaZaAsyncTask", e.toString());
            }
        }
    }

    protected void onPostExecute(Result result) {

    }

    /**
     * The flag is set before the Future is touched, so a run that has not yet started returns at
     * once; clearing the Future makes a second cancel do nothing.
     */
    public void cancel(boolean mayInterruptRunning) {
        cancelled = true;

        synchronized (this) {
            if (future != null) {
                future.cancel(mayInterruptRunning);
                future = null;
            }
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    protected void onProgressUpdate(Progress... values) {

    }

    public void publishProgress(Progress... values) {
        TaskExecutor.getInstance().postToMain(new ProgressRunnable(this, values));
    }
}
