/*
 * Runs the opening stage of an auto sync in three phases. The prepare step is marked in progress
 * before the work starts, the local record checks run in the background, and the completion
 * handler marks prepare complete and picks what happens next. Each stop condition calls
 * finishSync(false), and only when every check passes is the login step queued, carrying the
 * session credentials in its extras.
 */
package com.obvaza.service;

import android.os.Bundle;

import com.obvaza.application.ServiceLocator;
import com.obvaza.application.UserSession;
import com.obvaza.object.RecordExistenceChecker;
import com.obvaza.object.SyncStep;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.NetworkUtils;

/**
 * Prepares an auto sync. Finishes it when local records are found, the device is offline, sync is
 * not allowed or the sync status is not ready; otherwise starts with the login step.
 */
class LoginSyncTask extends BaseAsyncTask<Void, Void, Boolean>
{
    final AutoSyncService service;
    
    LoginSyncTask(AutoSyncService service)
    {
        this.service = service;
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        service.syncStatus.addInProgressStep(SyncStep.STEP_SYNC_PREPARE);
    }
    
    /**
     * @return Whether any of the record checks found local records.
     */
    @Override
    protected Boolean doInBackground(Void... params)
    {
        boolean hasRecords = RecordExistenceChecker.hasGasRecords(service.getApplicationContext());
        // The checks short-circuit, so once one finds records the later ones are skipped; for
        // example, if gas records exist, cht and cct are never queried.
        hasRecords = hasRecords || RecordExistenceChecker.hasChtRecords(
                service.getApplicationContext());
        hasRecords = hasRecords || RecordExistenceChecker.hasCctRecords(
                service.getApplicationContext());
        return hasRecords;
    }
    
    @Override
    protected void onPostExecute(Boolean hasRecords)
    {
        super.onPostExecute(hasRecords);
        // Prepare is marked complete before any branch, so it is recorded whether the sync
        // continues or finishes.
        service.syncStatus.addCompletedStep(SyncStep.STEP_SYNC_PREPARE);
        // The conditions are tested in this order and the first match ends the sync, so an offline
        // device with local records finishes through the records branch.
        if(hasRecords)
        {
            service.finishSync(false);
        }
        else if(!NetworkUtils.isOnline(service.getApplicationContext()))
        {
            service.finishSync(false);
        }
        else if(!ServiceLocator.getUserSession().isLoggedIn())
        {
            service.finishSync(false);
        }
        else if(!service.syncStatus.isEnabled())
        {
            service.finishSync(false);
        }
        else
        {
            Bundle extras = new Bundle();
            extras.putString("ExtraUserName", UserSession.getInstance().getUserName());
            extras.putString("ExtraUserPwd", UserSession.getInstance().getUserPassword());
            service.queueStep("ASL", SyncStep.STEP_LOGIN, extras);
        }
    }
}
