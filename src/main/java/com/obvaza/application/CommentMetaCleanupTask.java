/*
 * Runs on the main thread after a metadata fetch and removes its comment id from the pending list,
 * so that comment can be requested again.
 */
package com.obvaza.application;

class CommentMetaCleanupTask
        implements Runnable
{
    CommentMetaCleanupTask(CommentMetaFetchTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        this.task.repository.pendingMetaIds.remove(Long.valueOf(this.task.commentId));
    }

    final CommentMetaFetchTask task;
}
