/*
 * When run, speaks the carAlertSpeed string and dispatches a SPEED_ALERT car alert only if the OBD
 * service's fuelLevelLow flag is set, then calls schedulePoll.
 */
package com.obvaza.service;

import com.obvaza.R;
import com.obvaza.application.CarAlertDispatcher;
import com.obvaza.application.CarAlertType;
import com.obvaza.application.ObvaZaApplication;

class SpeedAlertTask implements Runnable
{
    final ObdService service;
    
    SpeedAlertTask(ObdService service)
    {
        this.service = service;
    }
    
    @Override
    public void run()
    {
        if(service.fuelLevelLow)
        {
            ObvaZaApplication.getInstance().speak(
                    service.getString(R.string.carAlertSpeed));
            CarAlertDispatcher.getInstance().notifyAlert(
                    CarAlertType.SPEED_ALERT);
        }
        
        // This line is reached whether or not the alert fired, so polling is rescheduled on every
        // run.
        service.schedulePoll();
    }
}
