/*
 * When run, queues the OBD summary upload step on the auto-sync service under key "ASUOS", passing
 * on the extras bundle given at construction.
 */
package com.obvaza.service;

import android.os.Bundle;

import com.obvaza.object.SyncStep;

class UploadObdSummaryTask implements Runnable
{
    final AutoSyncService service;
    final Bundle extras;

    UploadObdSummaryTask(AutoSyncService service, Bundle extras)
    {
        this.service = service;
        this.extras = extras;
    }

    @Override
    public void run()
    {
        service.queueStep("ASUOS", SyncStep.STEP_UPLOAD_OBD_SUMMARY, extras);
    }
}
