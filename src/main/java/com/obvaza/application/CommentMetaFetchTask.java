/*
 * Secondary-pool job that, when the device is online, downloads metadata for one comment. It
 * writes the username, title and description into the repository's post store. Afterwards, whether
 * or not anything loaded, it posts a cleanup task that clears the comment's pending mark.
 */
package com.obvaza.application;

import com.obvaza.api.CommunityMetaLoader;
import com.obvaza.util.NetworkUtils;

class CommentMetaFetchTask
        implements Runnable
{
    CommentMetaFetchTask(CommentRepository repository, long commentId)
    {
        this.repository = repository;
        this.commentId = commentId;
    }

    @Override
    public void run()
    {
        if (NetworkUtils.isConnected(ObvaZaApplication.getInstance()))
        {
            CommunityMetaLoader loader = new CommunityMetaLoader(this.commentId);
            loader.load();
            if (loader.isLoaded())
                this.repository.metaStore.updatePost(this.repository, this.commentId, loader.getUsername(), loader.getTitle(), loader.getDescription());
        }
        // Posted even when offline or when the load failed, so a failed request does not block
        // later retries.
        TaskExecutor.getInstance().postToMain(new CommentMetaCleanupTask(this));
    }

    final long commentId;
    final CommentRepository repository;
}
