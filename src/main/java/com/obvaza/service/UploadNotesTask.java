/*
 * When run, queues the notes upload step on the auto-sync service under key "ASSUN", passing on
 * the extras bundle given at construction.
 */
package com.obvaza.service;

import android.os.Bundle;

import com.obvaza.object.SyncStep;

class UploadNotesTask implements Runnable
{
    final AutoSyncService service;
    final Bundle extras;
    
    UploadNotesTask(AutoSyncService service, Bundle extras)
    {
        this.service = service;
        this.extras = extras;
    }
    
    @Override
    public void run()
    {
        service.queueStep("ASSUN", SyncStep.STEP_UPLOAD_NOTES, extras);
    }
}
