/*
 * Thread factory shared by both TaskExecutor pools. Each new thread gets a fixed prefix plus a
 * counter that starts at 1, so names stay unique across the two pools.
 */
package com.obvaza.application;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory
        implements ThreadFactory
{
    NamedThreadFactory(TaskExecutor taskExecutor)
    {
        this.owner = taskExecutor;
        this.threadCount = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable runnable)
    {
        return new Thread(runnable, "ObvaZa Thread #" + this.threadCount.getAndIncrement());
    }

    private final AtomicInteger threadCount;
    final TaskExecutor owner;
}
