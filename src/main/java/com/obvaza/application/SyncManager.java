/*
 * Runs background sync on a single alarm whose target time is stored under NextSyncMillis in the
 * user preferences. Every change to that time goes through setNextSyncMillis, which replaces the
 * alarm if auto sync is enabled. syncNow starts the sync action and sets the next time six hours
 * ahead. When the network is not allowed, or when the object-package SyncManager reports FAILED to
 * this listener, the next time is set fifteen minutes ahead instead. The instance is created
 * eagerly and registers itself as that listener in its constructor.
 */
package com.obvaza.application;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.settings.AppPreferences;
import com.obvaza.util.AppLogger;
import com.obvaza.util.NetworkUtils;
import com.obvaza.util.ServiceLauncher;

/**
 * Manages the sync schedule using alarms.
 */
public class SyncManager implements SyncStatusListener {

    private static SyncManager instance = new SyncManager();

    private android.app.AlarmManager alarmManager;

    private SyncManager() {
        alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        com.obvaza.object.SyncManager.getInstance().addListener(this);
    }

    public static SyncManager getInstance() {
        return instance;
    }

    private SharedPreferences preferences = ObvaZaApplication.getInstance().getUserPrefs();

    /**
     * Can we sync? Requires a network, and a Wi-Fi connection when sync is limited to Wi-Fi.
     */
    private boolean isNetworkAllowed() {
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(getContext());
        boolean onlyOnWifi = AppPreferences.getInstance().isWifiOnlySync();
        boolean isWifiConnected = NetworkUtils.isWifiConnected(getContext());

        // True whenever a network exists and sync is not limited to Wi-Fi, or when it is limited
        // and Wi-Fi is connected.
        boolean canSync = (isNetworkAvailable && onlyOnWifi && isWifiConnected)
                || (isNetworkAvailable && !onlyOnWifi);

        AppLogger.logDebug("SyncManager", "isNetworkAvailable: " + isNetworkAvailable);
        AppLogger.logDebug("SyncManager", "onlyOnWifi enabled: " + onlyOnWifi);
        AppLogger.logDebug("SyncManager", "isWifi connection : " + isWifiConnected);

        return canSync;
    }

    private void scheduleAlarm() {
        if (AppPreferences.getInstance().isAutoSyncEnabled()) {
            Intent intent = new Intent(getContext(), AndroidSystemIntentReceiver.class);
            intent.setAction("com.obvaza.datasync");
            // The fixed request code and action give the same PendingIntent each time, so cancel
            // removes the earlier alarm before the new one is set. If auto sync is off, the time
            // is still stored but no alarm is set.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), Integer.MAX_VALUE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
            alarmManager.set(AlarmManager.RTC_WAKEUP, getNextSyncMillis(), pendingIntent);
        }
    }

     /**
     * Sync at a later time
     */
    public void scheduleIn(long millisFromNow) {
        // For example, 60000 ms stores a target one minute from now and reschedules the alarm.
        long next = System.currentTimeMillis() + millisFromNow;
        setNextSyncMillis(next);
    }

    /**
     * Cancel any existing alarm
     * Will still require a scheduleIn to push sync to a later time
     */
    public void cancelAlarm() {
        Intent intent = new Intent(getContext(), AndroidSystemIntentReceiver.class);
        intent.setAction("com.obvaza.datasync");
        // Builds the same request code, intent and action as scheduleAlarm so that the cancel
        // matches the alarm already set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), Integer.MAX_VALUE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    public void syncIfAllowedOrSchedule() {
        if (isNetworkAllowed())
            syncNow();
        else
            setNextSyncMillis(getRetryMillis());
    }

    public void syncNow() {
        ServiceLauncher.getInstance(getContext()).startAction("ASAS");
        setNextSyncMillis(getDailyMillis());
    }

    // Next sync is 6 hours after starting one (retry in 15 minutes upon failure)
    private long getNextSyncMillis() {
        // When no time has been stored yet, the fallback is 500 ms from now, so the first alarm
        // fires almost at once.
        return preferences.getLong("NextSyncMillis", System.currentTimeMillis() + 500);
    }

    private void setNextSyncMillis(long millis) {
        preferences.edit().putLong("NextSyncMillis", millis).apply();
        scheduleAlarm();
    }

    private long getRetryMillis() {
        // 15 minutes is 15 * 60 * 1000 = 900,000 ms.
        return System.currentTimeMillis() + 15 * 60 * 1000;
    }

    private long getDailyMillis() {
        // 6 hours is 6 * 60 * 60 * 1000 = 21,600,000 ms, which still fits in an int.
        return System.currentTimeMillis() + 6 * 60 * 60 * 1000;
    }

    public long getRemainingMillis() {
        // The result is negative once the stored time has passed. With nothing stored, it is about
        // 300 ms.
        return preferences.getLong("NextSyncMillis", System.currentTimeMillis() + 300) - System.currentTimeMillis();
    }

    private Context getContext() {
        return ObvaZaApplication.getInstance();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        switch (status) {
            case FAILED:
                setNextSyncMillis(getRetryMillis());
                break;
            default:
                break;
        }
    }

    /**
     * Reschedules the alarm when sync is enabled, moving a past sync time a few seconds ahead.
     */
    public void scheduleIfSyncEnabled() {
        if (ServiceLocator.getAppPreferences().isAutoSyncEnabled()) {
            long now = System.currentTimeMillis();
            // For example, a stored time one hour in the past becomes now plus 5000 ms before the
            // alarm is set again.
            if (getNextSyncMillis() < now)
                preferences.edit().putLong("NextSyncMillis", now + 5 * 1000).apply();
            setNextSyncMillis(getNextSyncMillis()); // Will reschedule whether it's the past or future time.
        }
    }

}
