/*
 * Runs off the main thread after car data changes. It compares the previous car with a reloaded
 * one and notifies select listeners only when they differ.
 */
package com.obvaza.application;

import com.obvaza.model.Car;

class CarChangeCheckTask
        implements Runnable
{
    CarChangeCheckTask(CurrentCarManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        synchronized (this)
        {
            // Taken before loadCar, which overwrites the current car itself, so this is the only
            // record of the old value.
            Car car1 = this.manager.getCar();
            Car car2 = this.manager.loadCar();
            if (this.manager.isCarChanged(car1, car2))
            {
                this.manager.setCar(car2);
                this.manager.notifySelectListeners();
            }

        }
    }

    final CurrentCarManager manager;
}
