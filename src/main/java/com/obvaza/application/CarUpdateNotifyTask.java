/*
 * Main-thread runnable that passes one car, fixed when the task was built, to every registered
 * update listener.
 */
package com.obvaza.application;

import com.obvaza.model.Car;

import java.util.ArrayList;
import java.util.Iterator;

class CarUpdateNotifyTask
        implements Runnable
{
    CarUpdateNotifyTask(CurrentCarManager manager, Car car)
    {
        this.manager = manager;
        this.car = car;
    }

    @Override
    public void run()
    {
        // Snapshot of the listener list, so callbacks may register or unregister listeners without
        // affecting this loop.
        ArrayList carArrayList = new ArrayList(this.manager.updateListeners);
        Iterator iterator = carArrayList.iterator();
        while (iterator.hasNext())
        {
            CarUpdateListener carUpdateListener = (CarUpdateListener) iterator.next();
            // Null entries in the list are skipped.
            if (carUpdateListener != null)
                carUpdateListener.onCarUpdated(car);
        }
    }

    final Car car;
    final CurrentCarManager manager;
}
