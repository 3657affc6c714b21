/*
 * Queues the repair download step and then the repair attachment metadata step on the auto-sync
 * service, in that order, with both using the same extras bundle.
 */
package com.obvaza.service;

import android.os.Bundle;

import com.obvaza.object.SyncStep;

class DownloadRepairTask implements Runnable
{
    final AutoSyncService service;
    final Bundle extras;
    
    DownloadRepairTask(AutoSyncService service, Bundle extras)
    {
        this.service = service;
        this.extras = extras;
    }
    
    @Override
    public void run()
    {
        service.queueStep("ASGR", SyncStep.STEP_DOWNLOAD_REPAIR, extras);
        service.queueStep("ASGRAM", SyncStep.STEP_DOWNLOAD_REPAIR_ATTACHMENT_META, extras);
    }
}
