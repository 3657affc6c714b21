/*
 * Requests the current location when started and inserts a parking record through
 * ParkingInsertTask once the request reports progress or success. The service registers as the
 * callback on the LocationRequester singleton in onCreate and removes itself in onDestroy.
 * locationRequested limits each instance to one insert task, whichever callback arrives first. If
 * the request cannot be started or fails, the service stops itself.
 */
package com.obvaza.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.obvaza.object.LocationRequester;
import com.obvaza.object.ObdCallback;

/**
 * Service class to detect location.
 *
 */
public class ParkingLocationService extends Service implements ObdCallback {
    public static final String TAG = ParkingLocationService.class.getSimpleName();
    SharedPreferences preferences;
    boolean locationRequested = false;

    public ParkingLocationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        LocationRequester.getInstance().addListener(this);
        preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationRequester.getInstance().removeListener(this);
        Log.i(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // The cache is cleared only when the request was accepted.
        if(LocationRequester.getInstance().requestLocation(this)) {
            LocationRequester.getInstance().clearCache();
        } else {
            stopSelf();
        }
        // START_STICKY restarts the service with a null intent, which works here because
        // onStartCommand never reads the intent.
        return Service.START_STICKY;
    }

    @Override
    public void onMessage(String text) {

    }

    @Override
    public void onProgress(int progress, int time) {
        // The flag is set after the first callback and never reset, so later progress calls insert
        // nothing.
        if(!locationRequested) {
            ParkingInsertTask task = new ParkingInsertTask(this);
            task.execute();
        }
        locationRequested = true;
    }

    @Override
    public void onDone(boolean success, Bundle response) {
        if(success) {
            Log.i(TAG, "Location Detected Successfully");
            if(!locationRequested) {
                ParkingInsertTask task = new ParkingInsertTask(this);
                task.execute();
            }
            locationRequested = true;
        } else {
            Log.i(TAG, "Location Detection Failed");
            stopSelf();
        }
    }

    @Override
    public void onFinished() {

    }
}
