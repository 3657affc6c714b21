/*
 * Runs a start-up sequence for one intent that carries extras. It registers the service as a
 * LocationRequester listener, then runs five DataMigrations steps in order inside a single try, so
 * one that throws skips the rest and is only logged. Next it asks ServiceLauncher to start cleanup
 * actions, an optional photo upload, one "ASLIRLI" request per stored car id and "ASLCRC". Once
 * these have been issued, it replies with a null bundle to the requested result key. The
 * ObdCallback methods have empty bodies.
 */
package com.obvaza.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.obvaza.application.ServiceLocator;
import com.obvaza.migration.DataMigrations;
import com.obvaza.object.LocationRequester;
import com.obvaza.object.ObdCallback;
import com.obvaza.util.AppLogger;
import com.obvaza.util.NetworkUtils;
import com.obvaza.util.ServiceLauncher;

import java.util.List;

public class FirstTimeService extends IntentService implements ObdCallback {

    private static final String TAG = "FirstTimeService";
    /**
     * Opened in onCreate, which runs before any onHandleIntent, and read for the photo flag.
     */
    private SharedPreferences preferences;

    public FirstTimeService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Intents without extras are ignored completely; no reply is possible because the reply
        // key lives in the extras.
        if (intent == null || intent.getExtras() == null){
            return;
        }

        LocationRequester.getInstance().addListener(this);

        String resultAction = intent.getExtras().getString("AALT");
        int arc = intent.getExtras().getInt("ARC");

        // All migrations share one try, so an exception in an earlier step means the later steps
        // are not run for this intent.
        try {
            DataMigrations.fixSyntheticSpelling();
            DataMigrations.assignNotesWithoutCar();
            DataMigrations.normalizeCarStates();
            DataMigrations.replaceEnDashInGasTypes();
            DataMigrations.localizeDefaultRepairComponentNames();
        } catch (Exception e){
            AppLogger.logError(TAG, e.toString());
        }

        //start service
        ServiceLauncher serviceLauncher = ServiceLauncher.getInstance(getApplicationContext());
        serviceLauncher.startAction("ASLCC");
        serviceLauncher.startAction("ASLCG");
        serviceLauncher.startAction("ASLCR");
        
        // The default is true, so "ASUUP" starts only when the flag is explicitly stored as false
        // and a network is available.
        if (NetworkUtils.isNetworkAvailable(this)
                && !preferences.getBoolean("Pref_user_photo_is_updated", true)) {
            serviceLauncher.startAction("ASUUP");
        }

        loadAllRecords();

        // Asynchronous requests
        serviceLauncher.startAction("ASLCRC");

        // The reply carries a null bundle and is sent after all launch requests above have been
        // made.
        if (resultAction != null)
            ServiceLocator.getResultListenerRegistry().dispatchResult(resultAction, arc, null);

    }

    private void loadAllRecords() {

        List<Long> carIds = ServiceLocator.getCarManager().getCarIds();
        for (Long carId : carIds) {
            sendLoadRecord(carId);
        }

    }

    /**
     * Each car id is sent as "ExtraId" in its own "ASLIRLI" request.
     */
    private void sendLoadRecord(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("ExtraId", id);
        ServiceLauncher.getInstance(getApplicationContext()).startActionWithBundle("ASLIRLI", bundle);
    }

    /**
     * All four callbacks are empty, so events delivered from LocationRequester have no effect
     * here.
     */
    @Override
    public void onProgress(int max, int value) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onDone(boolean passed, Bundle data) {
    }

    @Override
    public void onFinished() {
    }
}
