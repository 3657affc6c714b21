/*
 * Secondary-pool job that requests one comment's photo and, if the response loaded, stores its
 * body in the repository's photo store. Unlike the metadata fetch, it makes no connectivity check
 * first.
 */
package com.obvaza.application;

import com.obvaza.api.CommunityPhotoRequest;

class CommentPhotoFetchTask
        implements Runnable
{
    CommentPhotoFetchTask(CommentRepository repository, long commentId)
    {
        this.repository = repository;
        this.commentId = commentId;
    }

    @Override
    public void run()
    {
        CommunityPhotoRequest request = new CommunityPhotoRequest(this.commentId);
        request.fetch();
        if (request.isLoaded())
            this.repository.photoStore.updatePhoto(this.commentId, request.getBody());
        // Runs whether or not the photo loaded, so the id leaves the pending list.
        TaskExecutor.getInstance().postToMain(new CommentPhotoCleanupTask(this));
    }

    final long commentId;
    final CommentRepository repository;
}
