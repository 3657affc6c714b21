/*
 * Main-thread follow-up that removes the user name from the session's requested list, so that
 * user's photo can be fetched again.
 */
package com.obvaza.application;

class UserRequestCleanupTask
        implements Runnable
{
    UserRequestCleanupTask(UserPhotoRequestTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        this.task.session.requestedUsers.remove(this.task.userName);
    }

    final UserPhotoRequestTask task;
}
