/*
 * Secondary-pool job that downloads one user's photo while online and saves it through the
 * session's photo writer. A not-found reply stores the default avatar instead, and other failures
 * store nothing. Afterwards it posts a cleanup to the main thread that clears the user's pending
 * mark.
 */
package com.obvaza.application;

import com.obvaza.R;
import com.obvaza.api.UserPhotoRequest;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.NetworkUtils;

class UserPhotoRequestTask
        implements Runnable
{
    UserPhotoRequestTask(UserSession session, String userName)
    {
        this.session = session;
        this.userName = userName;
    }

    @Override
    public void run()
    {
        if (NetworkUtils.isConnected(this.session.getApplication()))
        {
            UserPhotoRequest request = new UserPhotoRequest(this.userName);
            request.fetch();
            if (request.isLoaded())
            {
                this.session.photoUploader.savePhoto(request.getBody(), this.userName);
            } else if (request.isNotFound())
            {
                // No photo on the server: store the default avatar instead.
                String photoStr = BitmapUtils.encodeToPngBase64(BitmapUtils.getBitmapFromResource(R.drawable.ic_default_avatar_user));
                this.session.photoUploader.savePhoto(photoStr, this.userName);
            }
        }
        // Posted even when offline or after a failed request, so the name can be requested again.
        TaskExecutor.getInstance().postToMain(new UserRequestCleanupTask(this));
    }

    final UserSession session;
    final String userName;
}
