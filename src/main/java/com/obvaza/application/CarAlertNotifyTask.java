/*
 * Main-thread runnable that delivers one alert to every listener in the dispatcher's list, in
 * registration order.
 */
package com.obvaza.application;

class CarAlertNotifyTask
        implements Runnable
{
    CarAlertNotifyTask(CarAlertDispatcher dispatcher, CarAlertType alert)
    {
        this.dispatcher = dispatcher;
        this.alert = alert;
    }

    @Override
    public void run()
    {
        // Iterates the dispatcher's live list rather than a copy.
        for (CarAlertListener listener : dispatcher.listeners)
        {
            listener.onAlert(alert);
        }
    }

    final CarAlertType alert;
    final CarAlertDispatcher dispatcher;
}
