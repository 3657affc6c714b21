/*
 * Receives an updated car, which CurrentCarManager posts to the main thread.
 */
package com.obvaza.application;

import com.obvaza.model.Car;

public abstract interface CarUpdateListener
{
    public abstract void onCarUpdated(Car car);
}
