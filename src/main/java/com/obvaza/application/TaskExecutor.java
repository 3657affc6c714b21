/*
 * Shared thread pools plus a main-thread handler. The primary pool takes general background work.
 * The secondary pool, with a much larger queue, runs the comment and user-photo fetch tasks.
 * postToMain hands work back to the UI thread through a Handler on the main Looper. The single
 * instance is created when the class is initialized.
 */
package com.obvaza.application;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor
{
    private TaskExecutor()
    {
        // Sizing example: 8 cores give 7 core and 8 maximum threads, while 2 or 4 cores give 4 and
        // 5.
        int numCores = Runtime.getRuntime().availableProcessors();
        int poolThreads = numCores > 4 ? numCores - 1 : 4;
        NamedThreadFactory threadFactory = new NamedThreadFactory(this);

        // With a queue bounded at 256, threads above the core count start only once the queue is
        // full. When the queue is full and all threads are busy, submit throws
        // RejectedExecutionException.
        ThreadPoolExecutor primaryExecutor = new ThreadPoolExecutor(poolThreads, poolThreads + 1, 30L,
                TimeUnit.SECONDS, workQueue, threadFactory);
        // Idle core threads also exit after 30 seconds, so an idle pool holds no threads.
        primaryExecutor.allowCoreThreadTimeOut(true);
        backgroundExecutor = primaryExecutor;
        LinkedBlockingQueue<Runnable> secondaryQueue = new LinkedBlockingQueue<Runnable>(4096);

        ThreadPoolExecutor secondaryExecutor = new ThreadPoolExecutor(2, 4, 30L,
                TimeUnit.SECONDS, secondaryQueue, threadFactory);
        secondaryExecutor.allowCoreThreadTimeOut(true);
        this.secondaryExecutor = secondaryExecutor;
    }

    public static TaskExecutor getInstance()
    {
        return instance;
    }

    public Future submitBackground(Runnable command)
    {
        return this.backgroundExecutor.submit(command);
    }

    // Returns null without running the task when the primary queue is backed up.
    public Future trySubmitBackground(Runnable command)
    {
        // For example, with 9 tasks waiting the command is submitted; with 10 or more the method
        // returns null.
        if (this.workQueue.size() < 10) {
            Future future = this.backgroundExecutor.submit(command);
            return future;
        }
        return null;
    }

    public Future submitSecondary(Runnable command)
    {
        return this.secondaryExecutor.submit(command);
    }

    public void postToMain(Runnable command) {
        mainHandler.post(command);
    }

    public void postToMainDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }


    /**
     * Instance field initializers, including workQueue and mainHandler, run before the constructor
     * body, so workQueue is ready when the primary pool is built.
     */
    private static TaskExecutor instance = new TaskExecutor();
    private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(256);
    private ExecutorService backgroundExecutor;
    private ExecutorService secondaryExecutor;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
}
