/*
 * Posted by scheduleRetryOrStop to run on the main thread after one second. It speaks a restart
 * notice and starts ObdService for the owner's car, unless the owner was stopped in the meantime,
 * for example by disconnect.
 */
package com.obvaza.obd;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.service.ObdService;

/**
 * RestartServiceTask
 * Try to restart the service (after a certain amount of delay)
 */
class RestartServiceTask implements Runnable
{
    final ObdConnection owner;

    RestartServiceTask(ObdConnection owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if (!owner.stopped)
        {
            ObvaZaApplication app = ObvaZaApplication.getInstance();

            app.speak(app.getString(R.string.talking_restarted_connection));
            ObdService.start(app, owner.device.getCar().getCarId());
        }
    }
}
