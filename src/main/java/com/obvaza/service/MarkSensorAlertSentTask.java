/*
 * When run, sets the OBD service's sensorAlertSent flag to true, and nothing here ever clears it.
 */
package com.obvaza.service;

class MarkSensorAlertSentTask implements Runnable
{
    final ObdService service;
    
    MarkSensorAlertSentTask(ObdService service)
    {
        this.service = service;
    }
    
    @Override
    public void run()
    {
        service.sensorAlertSent = true;
    }
}
