/*
 * Card showing live fuel economy and fuel flow from the current OBD session. While the card is
 * registered with the ObdTracker, updates for speed, air flow and the compound fast commands
 * rewrite both texts. onConnecting registers it and draws any running session at once; onConnected
 * unregisters it.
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
 * Live OBD statistics card: the running session's fuel economy and fuel flow, from the mass air
 * flow and speed readings.
 */
public class FuelEconomyView extends BaseCard implements SessionListener {
    public static final String TAG = "FuelEconomyView";
    /**
     * Taken from ServiceLocator when the card is constructed, and used both to add and to remove
     * the listener.
     */
    ObdTracker updateBus = ServiceLocator.getObdTracker();
    private TextView economyText;
    private TextView flowText;
    private final DecimalFormat decimalFormat = new DecimalFormat("0.0");

    public FuelEconomyView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.cardview_real_time_fuel_economy, root, false);
        economyText = (TextView) view.findViewById(R.id.economy_text);
        flowText = (TextView) view.findViewById(R.id.fuel_flow_text);
        ViewUtils.applyFonts(view);
        return view;
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        updateBus.addSessionListener(this);
        ObdSession session = ServiceLocator.getObdPollingManager().getCurrentRequest();
        if (session != null) {
            // Passing MAF makes onSessionUpdated take its refresh branch, so the card shows the
            // running session without waiting for the next reading.
            onSessionUpdated(ObdCommand.MAF, session);
        } else {
            economyText.setText(getString(R.string.not_available));
            flowText.setText(getString(R.string.not_available));
        }
    }

    @Override
    public void onConnected() {
        super.onConnected();
        // Stops session updates to this card; a later onConnecting registers it again.
        updateBus.removeSessionListener(this);
    }

    @Override
    public void onSessionUpdated(ObdCommand command, ObdSession session) {
        switch (command) {
        case MAF:
        case SPEED:
        case COMPOUND_FAST_1:
        case COMPOUND_FAST_2:
        case COMPOUND_FAST_3:
            Car car = session.getCar();
            // Economy is converted to the car's display units and labelled for it; flow is
            // formatted as the session gives it, with the units' flow unit.
            economyText.setText(decimalFormat.format(units.convertEconomyToDisplay(car, session.getFuelEconomy()))
                    + " " + units.getEconomyLabel(car));
            flowText.setText(decimalFormat.format(session.getFuelFlow()) + " " + units.getFuelFlowUnit());
            break;
        // Other commands leave the texts as they are.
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
