/*
 * Receives the selected car, possibly null, on the main thread.
 */
package com.obvaza.application;

import com.obvaza.model.Car;

public abstract interface CarSelectListener
{
    public abstract void onCarSelected(Car car);
}
