/*
 * Main-thread follow-up to a photo fetch that removes the comment id from the repository's pending
 * photo list, allowing new requests for it.
 */
package com.obvaza.application;

class CommentPhotoCleanupTask
        implements Runnable
{

    CommentPhotoCleanupTask(CommentPhotoFetchTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        this.task.repository.pendingPhotoIds.remove(Long.valueOf(this.task.commentId));
    }

    final CommentPhotoFetchTask task;
}
