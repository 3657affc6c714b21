/*
 * When run, queues the gas download step on the auto-sync service under key "ASGG", passing on the
 * extras bundle given at construction.
 */
package com.obvaza.service;

import android.os.Bundle;

import com.obvaza.object.SyncStep;

class DownloadGasTask implements Runnable
{
    final AutoSyncService service;
    final Bundle extras;
    
    DownloadGasTask(AutoSyncService service, Bundle extras)
    {
        this.service = service;
        this.extras = extras;
    }
    
    @Override
    public void run()
    {
        service.queueStep("ASGG", SyncStep.STEP_DOWNLOAD_GAS, extras);
    }
}
