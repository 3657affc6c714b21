/*
 * Mirrors OBD session events into the activity's statusText, one string per event: started,
 * stopped, connected, received data, or the app name on error. The session and connection
 * arguments are not read. A data change also checks whether a car is selected.
 */
package com.obvaza.activity;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.obd.ConnectionError;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.TrackerListener;
import com.obvaza.m.obd.ConnectionType;

/**
 * A listener for command source events.
 *
 */
class ObdCommandListener implements TrackerListener {
    private final ObdTroubleCodeActivity activity;

    ObdCommandListener(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionStarted(long sessionId) {
        activity.statusText.setText(activity.getString(R.string.stage_started));
    }

    @Override
    public void onSessionEnded(long sessionId) {
        activity.statusText.setText(activity.getString(R.string.context_menu_obd_stopped));
    }

    @Override
    public void onConnectionState(long sessionId, ConnectionType state) {
        activity.statusText.setText(activity.getString(R.string.stage_connected));
    }

    @Override
    public void onSessionChanged(long sessionId, ObdSession session) {
        activity.statusText.setText(activity.getString(R.string.stage_received_data));
        // With no car selected the screen is closed; otherwise loading is cleared so
        // ObdResetClickListener will accept a refresh again.
        if (CarManager.getInstance().getSelectedCar() == null) {
            activity.finish();
        } else {
            activity.loading = false;
        }
    }

    @Override
    public void onError(ConnectionError error, String data) {
        activity.statusText.setText(activity.getString(R.string.app_name));
    }
}
