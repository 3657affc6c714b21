/*
 * Shows the last and average battery voltage from the OBD session. Between onConnecting and
 * onConnected the card listens to the tracker's session updates. On connecting it also paints at
 * once from a session already running, instead of waiting for the next update.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.model.Car;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.SessionListener;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;

/**
 * Battery voltage card: the last and average control module voltage of the running OBD session.
 */
public class VoltageView extends BaseCard implements SessionListener {
    public static final String TAG = "VoltageView";
    /**
     * Fetched when the card is constructed, so adding and removing the listener both use the same
     * tracker.
     */
    ObdTracker updateBus = ServiceLocator.getObdTracker();
    private TextView voltageText;
    private TextView averageText;
    private final DecimalFormat voltageFormat = new DecimalFormat("0.0");

    public VoltageView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.cardview_voltage, root, false);
        voltageText = (TextView) view.findViewById(R.id.voltage_text);
        averageText = (TextView) view.findViewById(R.id.voltage_average_text);
        ViewUtils.applyFonts(view);
        return view;
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        updateBus.addSessionListener(this);
        // Null when no polling request is running; the texts then stay as inflated until an update
        // arrives.
        ObdSession session = ServiceLocator.getObdPollingManager().getCurrentRequest();
        if (session != null) {
            // Passes the voltage command so the switch below takes the repaint branch.
            onSessionUpdated(ObdCommand.CONTROL_MODULE_VOLTAGE, session);
        }
    }

    @Override
    public void onConnected() {
        super.onConnected();
        updateBus.removeSessionListener(this);
    }

    @Override
    public void onSessionUpdated(ObdCommand command, ObdSession session) {
        // Only plain voltage readings and the compound slow batch carry a voltage; every other
        // command is ignored.
        switch (command) {
        case CONTROL_MODULE_VOLTAGE:
        case COMPOUND_SLOW:
            // One decimal place: 12.66 V shows as "12.7".
            voltageText.setText(getFormattedString(R.string.card_voltage_param, voltageFormat.format(session.getLastVoltage())));
            averageText.setText(getFormattedString(R.string.card_voltage_average_param, voltageFormat.format(session.getAverageVoltage())));
            break;
        default:
        }
    }

    @Override
    public void onCarSelected(Car car) {
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
    }
}
