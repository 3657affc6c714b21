/*
 * Runs a chain of background sync steps and decides when the whole sync has succeeded or failed. A
 * start command begins a run only when the shared SyncManager is idle: it may launch a
 * photo-upload action and then starts LoginSyncTask. Each step reports back through onResult,
 * since the service registers itself under TAG in the result listener registry. onResult records
 * the outcome in the SyncManager, submits or queues the follow-up task for that step, and then
 * checks whether the run can end. finishSync runs once per run: it stores the outcome in
 * preferences, marks the SyncManager complete or failed, launches the "ASUM" action and stops the
 * service.
 */
package com.obvaza.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.TaskExecutor;
import com.obvaza.callback.BundleCallback;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStep;
import com.obvaza.util.AppLogger;
import com.obvaza.util.NetworkUtils;
import com.obvaza.util.ServiceLauncher;

import java.util.List;

public class AutoSyncService extends Service implements BundleCallback {

     private static final String TAG = "AutoSyncService";
     private SharedPreferences prefs;
     ServiceLauncher serviceLauncher;
     SyncManager syncStatus;
     /**
      * One-shot guard for finishSync, so that several finish paths reached in the same callback
      * record the outcome only once.
      */
     private boolean finished;

     /**
      * Collaborators come from ServiceLocator when the instance is constructed, so they are ready
      * before onCreate or any callback.
      */
     public AutoSyncService() {
          super();
          this.prefs = ServiceLocator.getPreferences();
          serviceLauncher = ServiceLocator.getServiceLauncher();
          syncStatus = ServiceLocator.getSyncManager();
     }

     @Override
     public void onCreate() {
          super.onCreate();
          // Step results sent to TAG reach onResult only while this registration exists, and
          // onDestroy removes it.
          ServiceLocator.getResultListenerRegistry().registerListener(TAG, this);
     }

     @Override
     public IBinder onBind(Intent intent) {
          return null;
     }

     @Override
     public int onStartCommand(Intent intent, int flags, int startId) {
          // A start command that arrives while a run is in progress is logged and ignored, so runs
          // never overlap.
          if (syncStatus.isIdle()) {
               AppLogger.logDebug(TAG, "STARTING AUTO_SYN");
               syncStatus.start();
               // Cleared for every new run so the guard in finishSync begins fresh.
               finished = false;
               if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
                    // The default of true means a missing preference launches nothing; only an
                    // explicit false, with the network available, starts "ASUUP".
                    if (!this.prefs.getBoolean("Pref_user_photo_is_updated", true)) {
                         serviceLauncher.startAction("ASUUP");
                    }
               }
               // Login starts even without a network; the rest of the chain is driven by the
               // callbacks that arrive in onResult.
               new LoginSyncTask(this).execute();
          } else {
               AppLogger.logDebug(TAG, "ALREADY RUNNING... SKIPPING AUTO_SYN");
          }

          // if application is killed, no need for restart
          return START_NOT_STICKY;
     }

     @Override
     public void onDestroy() {
          super.onDestroy();
          ServiceLocator.getResultListenerRegistry().unregisterListener(TAG);
     }

     /**
      * Submitted after the server-stat step reports success, so AutoSyncStartRunnable runs on a
      * background thread instead of the callback thread.
      */
     private void runServerStatTask() {
          TaskExecutor.getInstance().submitBackground(new AutoSyncStartRunnable(this));
     }

     @Override
     /**
      * Handle callbacks
      */
     public void onResult(int resultCode, Bundle extras) {

          // Every follow-up task started from this callback receives this new, empty Bundle.
          Bundle bundle = new Bundle();
          // 11: success, 12: progress, 22: failed
          int action = extras.getInt("AR");
          // The code must be a valid ordinal, or indexing values() throws
          // ArrayIndexOutOfBoundsException. For example, queueStep for STEP_SERVER_STAT sends that
          // step's ordinal, which maps back to STEP_SERVER_STAT here.
          SyncStep currentStep = SyncStep.values()[resultCode];

          switch (action) {
               case 22:
                    syncStatus.addFailedStep(currentStep);
                    // The message is prefixed with the numeric step code, so step ordinal 3 with
                    // message "timeout" gives "3: timeout".
                    String msg = resultCode + ": " + extras.getString("ARM");
                    syncStatus.addMessage(msg);
                    break;
               case 12:
                    // With ExtraProgress 5 and ExtraTotal 20 this gives "5 / 20". Absent keys read
                    // as 0 and give "0 / 0".
                    String progress = extras.getInt("ExtraProgress") + " / " + extras.getInt("ExtraTotal");
                    syncStatus.setStepMessage(currentStep, progress);
                    break;
               case 11:
                    syncStatus.addCompletedStep(currentStep);
                    break;
          }

          // Most steps follow one pattern: failure ends the run unsuccessfully and success submits
          // the next task. Progress reports start nothing here.
          switch (currentStep) {

               case STEP_LOGIN:

                    switch (action) {
                         case 22:
                              finishSync(false);
                              break;
                         case 11:
                              //run server stat task
                              this.queueStep("ASS", SyncStep.STEP_SERVER_STAT, null);
                              break;
                    }

                    break;

               case STEP_SERVER_STAT:

                    switch (action) {
                         case 22:
                              finishSync(false);
                              break;
                         case 11:
                              this.runServerStatTask();
                              break;
                    }
                    break;
               case STEP_CLEAN_NOTE:
                    switch (action) {
                         case 22:
                              break;
                         case 11:
                              this.queueStep("ASSDN", SyncStep.STEP_DELETE_NOTE, bundle);
                              break;
                    }
                    break;
               case STEP_DELETE_CAR:
                    switch (action) {
                         case 22:
                              finishSync(false);
                              break;
                         case 11:
                              TaskExecutor.getInstance().submitBackground(new DeleteAndUploadCarTask(this, bundle));
                              break;
                    }
                    break;
               // This step reacts only to success. A failure was already added to the failed steps
               // above, so checkPendingSteps still ends the run.
               case STEP_DELETE_NOTE:
                    switch (action) {
                         case 11:
                              TaskExecutor.getInstance().submitBackground(new UploadNotesTask(this, bundle));
                              break;
                    }
                    break;
               case STEP_DELETE_REPAIR:
                    switch (action) {
                         case 22:
                              break;
                         case 11:
                              break;
                    }
                    break;
               case STEP_DELETE_GAS:
                    switch (action) {
                         case 22:
                              break;
                         case 11:
                              break;
                    }
                    break;

               case STEP_UPLOAD_CAR:

                    switch (action) {
                         case 22:
                              finishSync(false);
                              break;
                         case 11:
                              TaskExecutor.getInstance().submitBackground(new DownloadCarTask(this, bundle));
                              break;
                    }
                    break;

               case STEP_UPLOAD_GAS:

                    switch (action) {
                         case 22:
                              finishSync(false);
                              break;
                         case 11:
                              TaskExecutor.getInstance().submitBackground(new DownloadGasTask(this, bundle));
                              break;
                    }
                    break;

               case STEP_UPLOAD_REPAIR:

                    switch (action) {
                         case 22:
                              finishSync(false);
                              break;
                         case 11:
                              TaskExecutor.getInstance().submitBackground(new UploadRepairAttachmentsTask(this, bundle));
                              break;
                    }
                    break;

               case STEP_DOWNLOAD_CAR:
                    switch (action) {
                         case 22:
                              // 114: not logged in
                              if (extras.getInt("ARC2", -999) == 114) {
                                   AppLogger.logError(TAG, "Not Logged-in Exception");
                              }
                              // The run fails whether or not the not-logged-in code was present;
                              // that code only adds the error log.
                              finishSync(false);
                              break;
                         case 11:
                              TaskExecutor.getInstance().submitBackground(new UploadStepsRunnable(this, bundle));
                              break;
                    }
                    break;
               case STEP_DOWNLOAD_REPAIR:
                    // This runs only when this step reports success.
                    if (action == 11) {
                         runDownloadRepair();
                    }
                    break;

               case STEP_UPLOAD_ODOMETER:
                    switch (action) {
                         case 22:
                              finishSync(false);
                              break;
                         case 11:
                              TaskExecutor.getInstance().submitBackground(new DownloadOdometerTask(this, bundle));
                              break;
                    }
                    break;
               case STEP_DELETE_OBD_SUMMARY:
                    switch (action) {
                         case 11:
                              TaskExecutor.getInstance().submitBackground(new UploadObdSummaryTask(this, bundle));
                              break;
                    }
                    break;

               case STEP_UPLOAD_OBD_SUMMARY:
                    switch (action) {
                         case 22:
                              finishSync(false);
                              break;
                         case 11:
                              TaskExecutor.getInstance().submitBackground(new DownloadObdSummaryRunnable(this, bundle));
                              break;
                    }
                    break;

               case STEP_SYNC_REPAIR_COMPONENT:

                    switch (action) {
                         case 22:
                              // Also marks the two dependent list-order steps as failed. The
                              // failed list is then non-empty, so checkPendingSteps ends the run
                              // unsuccessfully.
                              syncStatus.addFailedStep(SyncStep.STEP_SYNC_REPAIR_LIST_ORDER);
                              syncStatus.addFailedStep(SyncStep.STEP_DOWNLOAD_REPAIR_LIST_ORDER);
                              break;
                         case 11:
                              TaskExecutor.getInstance().submitBackground(new RepairListSyncRunnable(this, bundle));
                              break;
                    }
                    break;
               case STEP_UPLOAD_REPAIR_ATTACHMENTS:
                    switch (action) {
                         case 22:
                              finishSync(false);
                              break;
                         case 11:
                              TaskExecutor.getInstance().submitBackground(new DownloadRepairTask(this, bundle));
                              break;
                    }
                    break;
               case STEP_UPLOAD_NOTES:
                    switch (action) {
                         case 22:
                              finishSync(false);
                              break;
                         case 11:
                              TaskExecutor.getInstance().submitBackground(new NotesSyncRunnable(this, bundle));
                              break;
                    }
                    break;
          }
          // Runs after every callback, including progress reports.
          checkPendingSteps();
     }

     private void runDownloadRepair() {
          TaskExecutor.getInstance().submitBackground(new SyncTasksRunnable(this));
     }

     // finishes the sync on any failure, or successfully once all required steps are completed
     private void checkPendingSteps() {
          List<SyncStep> failedSteps = syncStatus.getFailedSteps();
          List<SyncStep> pendingSteps = syncStatus.getPendingSteps();
          List<SyncStep> completedSteps = syncStatus.getCompletedSteps();
          // Any failed step ends the run, including steps whose failure case above does nothing.
          if (failedSteps.size() > 0) {
               finishSync(false);
          } else if (pendingSteps.size() > 0) {
               if (ObvaZaApplication.getInstance().shouldSkipSync()) {
                    AppLogger.logDebug(TAG, "Pending steps: " + pendingSteps);
               }
          } else if (
                  completedSteps.contains(SyncStep.STEP_DOWNLOAD_CAR) &&
                          completedSteps.contains(SyncStep.STEP_DOWNLOAD_REPAIR) &&
                          completedSteps.contains(SyncStep.STEP_DOWNLOAD_GAS) &&
                          completedSteps.contains(SyncStep.STEP_DOWNLOAD_ODOMETER) &&
                          completedSteps.contains(SyncStep.STEP_DOWNLOAD_REPAIR_ATTACHMENT_META) &&
                          completedSteps.contains(SyncStep.STEP_SYNC_REPAIR_COMPONENT) &&
                          completedSteps.contains(SyncStep.STEP_SYNC_PREFERENCES) &&
                          completedSteps.contains(SyncStep.STEP_GET_PREFERENCES) &&
                          completedSteps.contains(SyncStep.STEP_UPLOAD_NOTES) &&
                          completedSteps.contains(SyncStep.STEP_GET_NOTES)
          ) {
               // Success requires all ten listed steps to be completed. If nothing is pending or
               // failed but one of them is missing, the run stays open.
               finishSync(true);
          }
     }

     /**
      * When STEP_LOGIN fails, for example, finishSync(false) is called in the step switch and
      * again from checkPendingSteps; the flag makes the second call return at once.
      */
     final void finishSync(boolean success) {
          if (finished) {
               return;
          }
          finished = true;
          SharedPreferences.Editor editor = prefs.edit();

          // "pasts" holds the finish time for either outcome, while "paswlas" holds whether the
          // run succeeded.
          editor.putLong("pasts", System.currentTimeMillis());
          if (success) {
               editor.putBoolean("paswlas", true);
               syncStatus.complete();

          } else {
               editor.putBoolean("paswlas", false);
               syncStatus.fail();
          }

          // apply writes the preferences asynchronously, so the service can stop without waiting
          // for the write.
          editor.apply();

          // "ASUM" is launched after both success and failure, before the service stops itself.
          serviceLauncher.startAction("ASUM");
          stopSelf();
     }

     /**
      * Records the step as in progress before dispatching it, and sends the step's ordinal as the
      * code that onResult turns back into a SyncStep.
      */
     public void queueStep(String targetAction, SyncStep currentStep, Bundle extras) {
          syncStatus.addInProgressStep(currentStep);
          serviceLauncher.dispatchAction(TAG, targetAction, currentStep.ordinal(), extras);
     }

}
