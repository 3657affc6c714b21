/*
 * When run, queues the repair attachments upload step on the auto-sync service under key "ASURA",
 * passing on the extras bundle given at construction.
 */
package com.obvaza.service;

import android.os.Bundle;

import com.obvaza.object.SyncStep;

class UploadRepairAttachmentsTask implements Runnable
{
    final AutoSyncService service;
    final Bundle extras;
    
    UploadRepairAttachmentsTask(AutoSyncService service, Bundle extras)
    {
        this.service = service;
        this.extras = extras;
    }
    
    @Override
    public void run()
    {
        service.queueStep("ASURA", SyncStep.STEP_UPLOAD_REPAIR_ATTACHMENTS, extras);
    }
}
