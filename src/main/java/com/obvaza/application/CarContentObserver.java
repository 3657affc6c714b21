/*
 * Content observer for the car table; its only job is to queue the manager's shared car-change
 * check on the background pool.
 */
package com.obvaza.application;

import android.database.ContentObserver;
import android.os.Handler;

class CarContentObserver extends ContentObserver
{
    CarContentObserver(CurrentCarManager manager, Handler handler)
    {
        super(handler);
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange)
    {
        // The same task instance is resubmitted on every change notification.
        TaskExecutor.getInstance().submitBackground(this.manager.checkCarTask);
    }

    final CurrentCarManager manager;
}
