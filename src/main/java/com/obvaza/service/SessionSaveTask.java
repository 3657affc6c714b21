/*
 * Stores a finished OBD session off the main thread and reports the outcome. In the background it
 * records the odometer and announces when every pid was captured. It then replaces the recording
 * notification with one showing the session duration. For a session with distance above zero it
 * prunes and saves data according to the car's data-management type. The count it returns,
 * together with the storageFailed flag, picks the toast shown in onPostExecute.
 */
package com.obvaza.service;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.NotificationHelper;
import com.obvaza.obd.ObdDataStore;
import com.obvaza.obd.ObdSession;
import com.obvaza.settings.DateHelper;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.ServiceLauncher;
import com.obvaza.util.ToastUtils;

class SessionSaveTask extends BaseAsyncTask<Void, Void, Integer> {
    final ObdServiceListener parent;
    final ObdSession response;
    final long startTime;
    /**
     * Written in doInBackground and read in onPostExecute, which runs after it returns.
     */
    boolean storageFailed;

    SessionSaveTask(ObdServiceListener parent, ObdSession response, long startTime) {
        this.parent = parent;
        this.response = response;
        this.startTime = startTime;
    }

    @Override
    protected Integer doInBackground(Void... params) {

        parent.service.recordOdometer(response);

        if (response.hasAllPids()) {
            final ObvaZaApplication app = ObvaZaApplication.getInstance();
            app.speak(parent.service.getString(R.string.obd_effective_data_available));
        }


        final String durationText = DateHelper.getInstance().describeDuration(response.getElapsedTime());
        // Same id Integer.MAX_VALUE - 1 as the connection notification, so this one replaces it.
        NotificationHelper.showNotification(parent.service.getApplicationContext(), R.drawable.ic_launcher,
                                            Integer.MAX_VALUE - 1,
                                            parent.service.getApplicationContext().getString(R.string.obd_recording_complete),
                                            parent.service.getApplicationContext().getResources().getString(R.string.obd_session_duration) + ": " + durationText);

        int saveCount = 0;

        // Zero distance skips all deleting and saving, so the count stays 0 and the toast reads
        // "No data is saved".
        if(response.getDistance()>0) {
            final int transmissionType = response.getCar().getObdManageData();
            try {
                // Types 3, 4 and 5 pass 30, 60 and 90 with startTime to deleteOldSamples; other
                // types delete nothing.
                switch (transmissionType) {
                    case 3:

                        ObdDataStore.getInstance().deleteOldSamples(startTime, 30);
                        break;

                    case 4:

                        ObdDataStore.getInstance().deleteOldSamples(startTime, 60);
                        break;

                    case 5:

                        ObdDataStore.getInstance().deleteOldSamples(startTime, 90);
                        break;
                }


                // Types 0, 3, 4 and 5 save the trip, the drained snapshots and then the snapshot
                // list, counting getSnapshotTotal; type 1 saves only the trip and counts 1; type 2
                // and any other type save nothing.
                switch (transmissionType) {
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                        ObdDataStore.getInstance().saveTripSession(response);
                        ObdDataStore.getInstance().saveSamples(response.getCar().getCarId(), response.drainSnapshots());
                        ObdDataStore.getInstance().saveSamples(response.getCar().getCarId(), response.getSnapshots());
                        saveCount = response.getSnapshotTotal();

                        break;
                    case 1:
                        ObdDataStore.getInstance().saveTripSession(response);
                        saveCount = 1;
                        break;
                }

            } catch (Exception e){
                //some problem with device, like corrupted storage, etc
                storageFailed = true;

                // Any exception from the deletes or saves sets storageFailed and starts the
                // "ALCOD" action.
                ServiceLauncher launcher = ServiceLauncher.getInstance(ObvaZaApplication.getInstance());
                launcher.startAction("ALCOD");
            }
        }

        return saveCount;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        if (storageFailed) {
            ToastUtils.showLongWithDetailDefaultIcon("OBD Session Completed", "Failed to save data due to insufficient storage space");
        } else {
            // A snapshot total of 1 under type 0, 3, 4 or 5 gives a result of 1 and shows the
            // summary message, the same as type 1.
            if (result > 1) {
                ToastUtils.showLongWithDetail("OBD Session Completed", "Saved " + response.getSnapshotTotal() + " data");
            } else if (result == 1){
                ToastUtils.showLongWithDetail("OBD Session Completed", "Saved 1 summary data");
            } else {
                ToastUtils.showLongWithDetail("OBD Session Completed", "No data is saved");
            }

        }


    }

}
