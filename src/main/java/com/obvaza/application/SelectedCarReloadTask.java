/*
 * Background job that reloads the selected car and posts select-listener notification, without
 * comparing against the previous car.
 */
package com.obvaza.application;

class SelectedCarReloadTask
        implements Runnable
{
    SelectedCarReloadTask(SelectedCarPrefListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.manager.setCar(listener.manager.loadCar());
        listener.manager.notifySelectListeners();
    }

    final SelectedCarPrefListener listener;
}
