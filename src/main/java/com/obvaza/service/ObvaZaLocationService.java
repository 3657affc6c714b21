/*
 * Obtains the device location and reports the result to a result listener. A start intent supplies
 * the callback code and target and sets the shared LocationRequester to IN_PROGRESS. It then
 * either runs LastKnownLocationTask once ("ASLL") or registers GPS and network listeners ("ASDL"),
 * which report failure at once when no provider can be used and otherwise schedule
 * LastKnownLocationTask as a 40-second timeout. saveLocation stores the coordinates and a
 * timestamp in the "userinfo" preferences, cancels the timeout and sends the success callback
 * once.
 */
package com.obvaza.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.obvaza.application.ServiceLocator;
import com.obvaza.object.FetchState;
import com.obvaza.object.LocationRequester;

import java.util.Timer;

public class ObvaZaLocationService extends Service {

     private static final String TAG = "ObvaZaLocationService";

     String gpsProvider;
     String networkProvider;
     boolean gpsEnabled;
     boolean networkEnabled;
     LocationManager locationManager;
     SharedPreferences prefs;
     LocationUpdateListener gpsListener;
     LocationUpdateListener networkListener;
     Timer timeoutTimer;
     /**
      * callbackCode and callbackAlt come from the latest start intent and address every result
      * dispatched by this instance.
      */
     int callbackCode;
     String callbackAlt;
     /**
      * Limits the success callback to one per service instance, even when both listeners and the
      * timeout task deliver a location.
      */
     boolean locationSaved = false;

     @Override
     public IBinder onBind(Intent intent) {
          return null;
     }

     @Override
     public void onCreate() {
          super.onCreate();
          prefs = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
     }

     @Override
     public int onStartCommand(Intent intent, int flags, int startId) {
          if (null != intent) {
               // Defaults to -1 when the intent has no "ARC" extra.
               callbackCode = intent.getIntExtra("ARC", -1);
               callbackAlt = intent.getStringExtra("AALT");

               LocationRequester.getInstance().setState(FetchState.IN_PROGRESS);
               if ("ASDL".equals(intent.getAction())) {
                    this.startLocationUpdates();
               } else if ("ASLL".equals(intent.getAction())) {
                    this.requestSingleFix();
               } else {
                    Log.e(TAG, "Unknown action");
               }
          } else {
               // Without an intent there is no callback target, so the service stops.
               stopSelf();
          }

          // If the process is killed, the system restarts the service and redelivers the last
          // intent, which repeats the request.
          return START_REDELIVER_INTENT;
     }

     @Override
     public void onDestroy() {
          super.onDestroy();
          Log.i(TAG, "Location Service Destroyed");
     }

     /**
      * Creates the manager and the two listeners lazily and only once. Each provider gets its own
      * listener instance.
      */
     private void ensureProviders() {
          if (this.locationManager == null) {
               this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
          }

          if (this.gpsListener == null) {
               this.gpsListener = new LocationUpdateListener(this);
          }
          if (this.networkListener == null) {
               this.networkListener = new LocationUpdateListener(this);
          }
     }

     private void requestSingleFix() {
          this.ensureProviders();
          // Called with run() directly, so it executes synchronously on the calling thread instead
          // of on a timer.
          new LastKnownLocationTask(this).run();
     }

     private void startLocationUpdates() {
          this.ensureProviders();

          this.gpsEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
          this.networkEnabled = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

          // unable to use any providers, return
          if (!this.gpsEnabled && !this.networkEnabled) {
               return;
          }

          Criteria gpsCriteria = new Criteria();
          gpsCriteria.setAccuracy(Criteria.ACCURACY_FINE);
          gpsCriteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
          gpsCriteria.setAltitudeRequired(false);
          gpsCriteria.setBearingRequired(false);
          gpsCriteria.setSpeedRequired(false);

          Criteria networkCriteria = new Criteria();
          networkCriteria.setAccuracy(Criteria.ACCURACY_COARSE);
          networkCriteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
          networkCriteria.setAltitudeRequired(false);
          networkCriteria.setBearingRequired(false);
          networkCriteria.setSpeedRequired(false);

          // With enabledOnly set to true, getBestProvider returns null when no enabled provider
          // fits, which is checked below.
          this.gpsProvider = this.locationManager.getBestProvider(gpsCriteria, true);
          this.networkProvider = this.locationManager.getBestProvider(networkCriteria, true);

          // -1 marks a provider that was never checked. PackageManager.PERMISSION_DENIED is also
          // -1, so a denied permission counts the same way. For example, GPS enabled with fine
          // location denied and no network provider leaves both at -1 and sends the failure.
          int gpsProviderAllowed = -1;
          int networkProviderAllowed = -1;
          if (null != this.gpsProvider && this.gpsEnabled) {
               gpsProviderAllowed = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
               if (gpsProviderAllowed == PackageManager.PERMISSION_GRANTED) {
                    // A minimum time and distance of 0 request updates as often as the provider
                    // produces them.
                    this.locationManager.requestLocationUpdates(this.gpsProvider, 0, 0, this.gpsListener);
               }
          }
          if (null != this.networkProvider && this.networkEnabled) {
               networkProviderAllowed = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
               if (networkProviderAllowed == PackageManager.PERMISSION_GRANTED) {
                    this.locationManager.requestLocationUpdates(this.networkProvider, 0, 0, this.networkListener);
               }
          }

          // if both providers failed, send failure message
          if (networkProviderAllowed == -1 && gpsProviderAllowed == -1) {
               // can't obtain location using any provider
               LocationRequester.getInstance().setState(FetchState.IDLE);
               Bundle b = new Bundle();
               b.putInt("AR", 22);
               // The failure result carries "AR" 22 and goes to the callback target and code taken
               // from the start intent.
               ServiceLocator.getResultListenerRegistry().dispatchResult(callbackAlt, callbackCode, b);
               stopSelf();

          } else {
               // time out after 40 seconds
               if (null == this.timeoutTimer) {
                    // The timer is created only once per instance, so repeated "ASDL" starts do
                    // not reschedule it. LastKnownLocationTask runs on the timer thread after
                    // 40000 ms unless saveLocation cancels it first.
                    this.timeoutTimer = new Timer();
                    this.timeoutTimer.schedule(new LastKnownLocationTask(this), 40000);
               }
          }
     }

     /**
      * The coordinates are narrowed to float, which keeps about seven significant digits;
      * 12.3456789 is stored as roughly 12.345679.
      */
     final void saveLocation(double latitude, double longitude, Bundle b) {
          SharedPreferences.Editor editor = this.prefs.edit();

          editor.putFloat("latitude", (float) latitude);
          editor.putFloat("longitude", (float) longitude);

          editor.putLong("locTimeStamp", System.currentTimeMillis());
          editor.apply();

          if (null != this.timeoutTimer) {
               Log.i(TAG, "Canceling timer");
               // cancel drops the pending timeout, and purge removes cancelled tasks from the
               // timer's queue.
               this.timeoutTimer.cancel();
               this.timeoutTimer.purge();
          } else {
               Log.i(TAG, "Timer is null");
          }

          // Later fixes still overwrite the stored coordinates and timestamp but send no further
          // callback.
          if (!locationSaved) {
               Log.i(TAG, "Sending callback: Saved Location");
               b.putInt("AR", 11);
               ServiceLocator.getResultListenerRegistry().dispatchResult(callbackAlt, callbackCode, b);
               locationSaved = true;
          }
     }
}
