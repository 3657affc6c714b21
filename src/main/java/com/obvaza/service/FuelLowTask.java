/*
 * When run, reads the OBD service's batteryLow flag and, only if it is set, speaks the
 * carAlertFuel string through the application and dispatches a FUEL_LOW car alert.
 */
package com.obvaza.service;

import com.obvaza.R;
import com.obvaza.application.CarAlertDispatcher;
import com.obvaza.application.CarAlertType;
import com.obvaza.application.ObvaZaApplication;

class FuelLowTask implements Runnable
{
    final ObdService service;
    
    FuelLowTask(ObdService service)
    {
        this.service = service;
    }
    
    @Override
    public void run()
    {
        if(service.batteryLow)
        {
            ObvaZaApplication.getInstance().speak(
                    service.getString(R.string.carAlertFuel));
            CarAlertDispatcher.getInstance().notifyAlert(
                    CarAlertType.FUEL_LOW);
        }
    }
}
