/*
 * Receives tracker callbacks for ObdService and turns them into user-facing effects. A connection
 * sets the service's recording flag and posts a recording notification. A later session change
 * saves the session through SessionSaveTask only if that flag is set, and stops the service either
 * way. Connection errors become long toasts with a message for each error kind.
 */
package com.obvaza.service;

import com.obvaza.R;
import com.obvaza.application.NotificationHelper;
import com.obvaza.m.obd.ConnectionType;
import com.obvaza.obd.ConnectionError;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.TrackerListener;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.ToastUtils;

class ObdServiceListener implements TrackerListener {
    final ObdService service;

    ObdServiceListener(ObdService service) {
        this.service = service;
    }

    @Override
    public void onConnectionState(long sessionId, ConnectionType ct) {
        // Set on connection and read in onSessionChanged; nothing here clears it.
        service.recording = true;
        // SessionSaveTask also uses id Integer.MAX_VALUE - 1, so its completion notification
        // replaces this one.
        NotificationHelper.showNotification(service.getApplicationContext(), R.drawable.ic_launcher,
                                            Integer.MAX_VALUE - 1,
                                            service.getApplicationContext().getString(R.string.obd_recording_sensor),
                                            DateHelper.getInstance().formatUserDateTimeMillis(System.currentTimeMillis()));
    }

    @Override
    public void onSessionStarted(long sessionId) {
        // no-op
    }

    @Override
    public void onSessionEnded(long sessionId) {
        // no-op
    }

    @Override
    public void onSessionChanged(long sessionId, ObdSession response) {
        if (service.recording) {
            // The session id is passed as the task's startTime, which the task hands to
            // deleteOldSamples.
            new SessionSaveTask(this, response, sessionId).execute();
        }
        // stopSelf follows the start of the save task without waiting for it to finish.
        service.stopSelf();
    }

    @Override
    public void onError(ConnectionError error, String nominalDescription) {
        switch (error) {
            case TIMEOUT:
                ToastUtils.showLongWithDefaultIcon(service.getString(R.string.obd_timeout));
                break;
            case UNABLE_TO_CONNECT:
                ToastUtils.showLongWithDefaultIcon(service.getString(R.string.obd_unable_to_connect));
                break;
            case BUS_INIT:
                ToastUtils.showLongWithDefaultIcon(service.getString(R.string.obd_bus_init_error));
                break;
            case CAN_ERROR:
                ToastUtils.showLongWithDefaultIcon(service.getString(R.string.obd_can_error));
                break;
            case FB_ERROR:
                ToastUtils.showLongWithDefaultIcon(service.getString(R.string.obd_fb_error));
                break;
            case STOPPED:
                ToastUtils.showLongWithDefaultIcon(service.getString(R.string.obd_stopped_bus));
                break;
            case IO:
                ToastUtils.showLongWithDefaultIcon(service.getString(R.string.obd_io));
                break;
            default:
                // Error kinds without a string of their own show the description supplied by the
                // caller.
                ToastUtils.showLongWithDefaultIcon(nominalDescription);
                break;
        }
    }
}
