/*
 * When run, sets the OBD service's trimAlertSent flag to true, and nothing here resets it.
 */
package com.obvaza.service;

class MarkTrimAlertSentTask implements Runnable
{
    final ObdService service;
    
    MarkTrimAlertSentTask(ObdService service)
    {
        this.service = service;
    }
    
    @Override
    public void run()
    {
        service.trimAlertSent = true;
    }
}
