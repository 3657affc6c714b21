/*
 * Callback contract for car alerts, which CarAlertDispatcher delivers on the main thread.
 */
package com.obvaza.application;

public abstract interface CarAlertListener
{
    public abstract void onAlert(CarAlertType carAlertType);
}
