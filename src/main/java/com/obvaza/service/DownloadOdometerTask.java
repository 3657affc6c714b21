/*
 * When run, queues the odometer download step on the auto-sync service under key "ASGO", passing
 * on the extras bundle given at construction.
 */
package com.obvaza.service;

import android.os.Bundle;

import com.obvaza.object.SyncStep;

class DownloadOdometerTask implements Runnable
{
    final AutoSyncService service;
    final Bundle extras;
    
    DownloadOdometerTask(AutoSyncService service, Bundle extras)
    {
        this.service = service;
        this.extras = extras;
    }
    
    @Override
    public void run()
    {
        service.queueStep("ASGO", SyncStep.STEP_DOWNLOAD_ODOMETER, extras);
    }
}
