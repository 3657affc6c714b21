/*
 * Queues four steps on the auto-sync service, all with the same extras bundle: deleting gas,
 * repair and odometer records, then uploading the car.
 */
package com.obvaza.service;

import android.os.Bundle;

import com.obvaza.object.SyncStep;

class DeleteAndUploadCarTask implements Runnable
{
    final AutoSyncService service;
    final Bundle extras;
    
    DeleteAndUploadCarTask(AutoSyncService service, Bundle extras)
    {
        this.service = service;
        this.extras = extras;
    }
    
    @Override
    public void run()
    {
        // Steps are queued in the order written here, and each call passes its own string key
        // along with its step.
        service.queueStep("ASDG", SyncStep.STEP_DELETE_GAS, extras);
        service.queueStep("ASDR", SyncStep.STEP_DELETE_REPAIR, extras);
        service.queueStep("ASDO", SyncStep.STEP_DELETE_ODOMETER, extras);
        service.queueStep("ASSUUC", SyncStep.STEP_UPLOAD_CAR, extras);
    }
}
