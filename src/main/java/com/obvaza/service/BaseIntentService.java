/*
 * Runs background work for intents one at a time and reports the outcome to a listener named in
 * the intent. onHandleIntent reads the action, the listener tag under "AALT" and the request code
 * under "ARC", then calls the subclass's doWork. Success and progress bundles come from
 * sendRowCount and sendProgressUpdate. Any exception from doWork goes to reportError, which turns
 * it into an error id and a message. Every bundle reaches the listener only through
 * dispatchBundle, and cleanup runs after each handled intent whether or not doWork failed.
 */
package com.obvaza.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.obvaza.R;
import com.obvaza.api.ApiClient;
import com.obvaza.api.ApiRequest;
import com.obvaza.api.ApiResponse;
import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.SyncManager;
import com.obvaza.application.UserSession;
import com.obvaza.error.NoNetworkException;
import com.obvaza.error.NotLoggedInException;
import com.obvaza.error.ServerResponseException;
import com.obvaza.settings.AppPreferences;
import com.obvaza.util.AppLogger;
import com.obvaza.util.NetworkUtils;
import com.obvaza.util.ServiceLauncher;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;

/**
 * Base class for services that handle an intent and report the result back
 * to the listener registered under the intent's tag.
 */
public abstract class BaseIntentService extends IntentService {

    /**
     * Shared by every success and progress send and never cleared, so keys from an earlier send
     * stay in later ones; error sends build their own bundle instead.
     */
    protected Bundle extras = new Bundle();
    /**
     * Action of the current intent, or "" when it has none; error bundles echo it under "EA".
     */
    protected String action;
    /**
     * Listener tag from "AALT" of the current intent; while it is null, dispatchBundle sends
     * nothing, so success, progress and error results are all dropped.
     */
    protected String extra;
    protected SharedPreferences prefs;
    /**
     * Reset for each intent; an intent without extras gets an arc of 0 and no extra.
     */
    protected int arc = 0;
    /**
     * Set in onCreate and used to build and post the unauthorized notification in onHandleIntent.
     */
    protected Context context;

    public BaseIntentService(String name) {
        super(name);
        prefs = ServiceLocator.getPreferences();
    }

    public void onCreate() {
        super.onCreate();
        // Assigned here rather than in the constructor; the catch path in onHandleIntent reads it.
        context = this;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    protected void onHandleIntent(Intent intent) {
        // A null intent returns before any field is reset, so no result is dispatched and cleanup
        // does not run.
        if (intent == null) return;

        action = intent.getAction();
        if (null == action) {
            action = "";
        }
        // Cleared before the new extras are read, so a tag left from the previous intent cannot
        // receive this intent's results.
        extra = null;
        arc = 0;
        if (intent.getExtras() != null){
            extra = intent.getExtras().getString("AALT");
            // getInt yields 0 when the extras exist but hold no "ARC".
            arc = intent.getExtras().getInt("ARC");
        }

        try {
            doWork(intent);
        } catch (Exception e) {
            AppLogger.logError(getLogTag(), e.toString());

            // Matched on the exception's text, so any exception whose toString contains
            // "unauthorized" qualifies, whatever its type.
            if (e.toString().contains("unauthorized")){
                // Acts only while auto sync is on; once it is switched off here, later
                // unauthorized failures skip the notification until auto sync is enabled again.
                if (AppPreferences.getInstance().isAutoSyncEnabled()){
                    //if user attempts to sync with unauthorized exception, turn off auto sync
                    AppPreferences.getInstance().setAutoSyncEnabled(false);
                    SyncManager.getInstance().cancelAlarm();
                    NotificationCompat.Builder notify = new NotificationCompat.Builder(context);
                    notify.setSmallIcon(R.drawable.ic_stat_settings_cloud_off_prely);
                    notify.setContentTitle( (CharSequence) getString(R.string.sync_cancelled) );
                    notify.setContentText(getString(R.string.sync_attempt_in_need));
                    notify.setAutoCancel(true);

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // With the fixed id Integer.MAX_VALUE a repeat replaces the earlier
                    // notification; the OBD recording notifications use Integer.MAX_VALUE - 1 and
                    // so do not collide with it.
                    notificationManager.notify(Integer.MAX_VALUE, notify.build());

                }
            }

            // Reported after the auto-sync handling, so the listener still gets an error bundle,
            // for example id 114 when a plain exception's text contains "unauthorized".
            reportError(e);
        } finally

        {
            // Runs after doWork returns or after reportError; an exception thrown by reportError
            // itself still passes through cleanup before leaving.
            cleanup();
        }

    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    protected void cleanup() {
    }

    protected void requireLogin() {
        // reportError maps this to error id 119 with a fixed message.
        if (!getSettings().isLoggedIn())
            throw new NotLoggedInException();
    }

    protected void requireNetwork() {
        // Checked with this service as the Context; reportError maps the failure to error id 112.
        if (!NetworkUtils.isConnected(BaseIntentService.this))
            throw new NoNetworkException();
    }

    protected ApiResponse buildResult(ApiRequest request) {
        // Passes the request to the application's ApiClient and returns its response as given.
        return getAppComponent().execute(request);
    }


    public static <T> T fromJson(String json, Class<T> container) {
        // A new Gson per call; a null result, such as for the JSON literal null, becomes an
        // IllegalStateException, which reportError files under 115 when it escapes doWork.
        final Gson gson = new Gson();
        T r = gson.fromJson(json, container);
        if (r == null) {
            throw new IllegalStateException("cannot deserialize json string into the result container");
        }
        return r;
    }

    protected ApiClient getAppComponent() {
        return ObvaZaApplication.getInstance().getApiClient();
    }

    /**
     * Tag passed to AppLogger for every error this service logs.
     */
    public abstract String getLogTag();
    /**
     * Subclass work for one intent; anything it throws is caught in onHandleIntent and reported.
     */
    public abstract void doWork(Intent intent) throws Exception;

    // Service locator accessors

    protected UserSession getSettings() {
        return ServiceLocator.getUserSession();
    }

    protected CarManager getDataManager() {
        return ServiceLocator.getCarManager();
    }

    protected ServiceLauncher getAnalytics() {
        return ServiceLocator.getServiceLauncher();
    }

    /**
     * Sends a success result with a row count of 0
     */
    protected void sendCompletion() {
        sendRowCount(0);
    }

    /**
     * Build up and send bundle which
     * will contain the row count of the service
     *
     * @param rowCount
     */
    protected void sendRowCount(int rowCount) {
        // Success bundle: row count and request code, plus fixed values AR 11, ARC2 117 and ARC3
        // 200.
        extras.putInt("ExtraRowCounts", rowCount);
        extras.putInt("ARC", arc);
        extras.putInt("AR", 11);
        extras.putInt("ARC3", 200);
        extras.putInt("ARC2", 117);
        dispatchBundle(extras, action, arc);
    }




    /**
     * Progress bundle: AR 12 and ARC2 117 with total and current progress; ARC3 and ExtraRowCounts
     * are not written, so values left by an earlier sendRowCount remain.
     */
    protected void sendProgressUpdate(int progressTotal, int currentProgress) {
        extras.putInt("ARC", arc);
        extras.putInt("AR", 12);
        extras.putInt("ARC2", 117);
        extras.putInt("ExtraTotal", progressTotal);
        extras.putInt("ExtraProgress", currentProgress);
        dispatchBundle(extras, action, arc);
    }

    protected void reportError(Exception e) {
        AppLogger.logError(getLogTag(), ((e != null) ? e.toString() : "Null Exception"));
        // Default id 111 is kept by the timeout branch and by a ServerResponseException with
        // status 404.
        int errorId = 111;
        String errorMessage;
        if (e == null) {
            errorMessage = "Unspecified exception";
            errorId = 115;
        } else if (e instanceof NotLoggedInException) {
            errorId = 119;
            errorMessage = "Execution blocked. Not logged in.";
        } else if (e instanceof SocketTimeoutException) {
            errorMessage = getString(R.string.errorMessageTimeout);
        } else if (e instanceof ServerResponseException) {
            // Status mapping: 404 keeps 111, 400 gives 120, 401 and 403 give 121, any other status
            // 113; each uses the exception's own message.
            int statusCode = ((ServerResponseException) e).getStatusCode();
            if (statusCode == 404) {
                errorMessage = e.getMessage();
            } else if (statusCode == 400) {
                errorId = 120;
                errorMessage = e.getMessage();
            } else if (statusCode == 403 || statusCode == 401) {
                errorId = 121;
                errorMessage = e.getMessage();
            } else {
                errorId = 113;
                errorMessage = e.getMessage();
            }
        } else if (e instanceof NoNetworkException) {
            errorId = 112;
            errorMessage = e.getMessage();


        } else if (e instanceof SSLHandshakeException) {
            errorId = 115;
            errorMessage = "SSL handshake exception";
        } else if (e instanceof SSLKeyException) {
            errorId = 115;
            errorMessage = "SSL key exception";
        } else if (e instanceof SSLException) {
            errorId = 115;
            errorMessage = "SSL exception";
        } else {
            // Any other exception uses its toString as the message with id 115, raised to 114 when
            // that text contains "unauthorized".
            errorMessage = e.toString();
            errorId = 115;
            if (errorMessage.contains("unauthorized")) {
                errorId = 114;
            }
        }


        // The id fills both ARC2 and ARC3, e.g. a 403 response yields ARC2 = ARC3 = 121; every
        // "kmspop" in the message becomes "endpoint" before sending.
        dispatchBundle(buildErrorBundle(errorId, errorId, errorMessage.replace("kmspop", "endpoint")), action, arc);
    }

    private Bundle buildErrorBundle(int notificationType, int errorCode, String errorMessage) {
        // A fresh bundle, so error results carry none of the success or progress keys held in the
        // extras field.
        Bundle extras = new Bundle();
        // marks the bundle as an error response
        extras.putInt("AR", 22);
        return fillErrorBundle(extras,notificationType,errorCode,errorMessage);
    }

    private Bundle fillErrorBundle(Bundle extras, int notificationType, int errorCode, String errorMessage) {
        // Writes the request code, both ids, the message under "ARM" and the action under "EA".
        extras.putInt("ARC", arc);
        extras.putInt("ARC2", notificationType);
        extras.putInt("ARC3", errorCode);
        extras.putString("ARM", errorMessage);

        extras.putString("EA", action);
        return extras;
    }

    /**
     * Delivers the bundle to the listener registered under the tag
     * taken from the intent, if there is one
     *
     * @param extras     Bundle to deliver
     * @param actionType
     */
    protected void dispatchBundle(Bundle extras, String actionType, int arc) {

        if (extra != null){
            // The registry receives the tag, the request code passed in and the bundle.
            ServiceLocator.getResultListenerRegistry().dispatchResult(extra,arc,extras);
        }
    }




}
