/*
 * Process-wide registry of car alert listeners. An alert passed to notifyAlert is posted to the
 * main thread, where a CarAlertNotifyTask delivers it to each registered listener.
 */
package com.obvaza.application;

import java.util.ArrayList;
import java.util.List;

public class CarAlertDispatcher
{

    public static CarAlertDispatcher getInstance()
    {
        if (instance == null)
            instance = new CarAlertDispatcher();
        return instance;
    }

    public void addListener(CarAlertListener listener)
    {
        // Duplicates are ignored, so a listener registered twice still gets one callback per
        // alert.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(CarAlertListener listener)
    {
        listeners.remove(listener);
    }

    public void notifyAlert(CarAlertType alert)
    {
        TaskExecutor.getInstance().postToMain(new CarAlertNotifyTask(this, alert));
    }

    private static CarAlertDispatcher instance;
    final List<CarAlertListener> listeners = new ArrayList<CarAlertListener>();

}
