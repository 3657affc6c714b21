/*
 * Main-thread runnable that sends the manager's current car to every select listener.
 */
package com.obvaza.application;

import com.obvaza.model.Car;

import java.util.ArrayList;
import java.util.Iterator;

class CarListenersNotifyTask
        implements Runnable
{
    CarListenersNotifyTask(CurrentCarManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        // Copying the list first lets a listener add or remove listeners during its callback
        // without affecting this loop.
        ArrayList listeners = new ArrayList(this.manager.selectListeners);
        // The car is read once, so every listener in this pass receives the same value, possibly
        // null.
        Car car = this.manager.getCar();
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            CarSelectListener listener = (CarSelectListener) iterator.next();
            if (listener != null)
                listener.onCarSelected(car);
        }
    }

    final CurrentCarManager manager;
}
