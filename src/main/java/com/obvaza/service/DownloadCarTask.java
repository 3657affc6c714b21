/*
 * When run, queues the car download step on the auto-sync service under key "ASGMC", passing on
 * the extras bundle given at construction.
 */
package com.obvaza.service;

import android.os.Bundle;

import com.obvaza.object.SyncStep;

class DownloadCarTask implements Runnable
{
    final AutoSyncService service;
    final Bundle extras;
    
    DownloadCarTask(AutoSyncService service, Bundle extras)
    {
        this.service = service;
        this.extras = extras;
    }
    
    @Override
    public void run()
    {
        service.queueStep("ASGMC", SyncStep.STEP_DOWNLOAD_CAR, extras);
    }
}
