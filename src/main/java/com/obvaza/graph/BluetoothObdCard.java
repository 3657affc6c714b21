/*
 * Shows OBD diagnostics on one card: connection state and selected car, session statistics,
 * per-command response times and the Bluetooth adapter status. createContentView must run first,
 * because the show methods and the listeners write into the text views it looks up. onConnecting
 * registers four listener objects with the tracker and the Bluetooth monitor and draws the current
 * state; onConnected removes them. The listeners share this card's fields: ObdDataListener fills
 * ecuIds, unsupportedPids, speedByPid and loopTimer, which showProtocolInfo and the speed text
 * then read.
 */
package com.obvaza.graph;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.object.BluetoothListener;
import com.obvaza.object.BluetoothMonitor;
import com.obvaza.object.ElapsedTimer;
import com.obvaza.object.SyncStatus;
import com.obvaza.obd.DataListener;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.SessionListener;
import com.obvaza.obd.TrackerListener;
import com.obvaza.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BluetoothObdCard extends BaseCard {
    public static final String TAG = "cj";
    // UI components
    TextView connectionText;
    TextView btStatusText;
    TextView networkSpeedText;
    TextView statsText;
    SwitchCompat autoConnectSwitch;
    SwitchCompat showPidsSwitch;
    // services
    ObdTracker obdService = ServiceLocator.getObdTracker();
    BluetoothMonitor bluetoothManager = ServiceLocator.getBluetoothMonitor();
    // variables
    List<ObdCommand> unsupportedPids = new ArrayList<>();
    /**
     * Only commands in this list, which the constructor fills, make ObdDataListener rebuild the
     * speed text. Unsupported commands are collected whether they are listed or not.
     */
    List<ObdCommand> trackedPids = new ArrayList<>();
    /**
     * Holds one response-time line per command, keyed by the command's enum ordinal. SparseArray
     * keeps its keys ascending, so lines appear in ordinal order and a repeated command replaces
     * its own line.
     */
    SparseArray<String> speedByPid = new SparseArray<>();
    /**
     * Cached toString of unsupportedPids, such as [SPEED, MAF]. It is rebuilt only when a new
     * entry is added.
     */
    String unsupportedPidList = "";
    ElapsedTimer loopTimer = new ElapsedTimer();
    /**
     * Comma-joined CAN headers from the last non-null session, shown on the ECU line.
     */
    String ecuIds = "";
    private TrackerListener obdListener = new ObdConnectionListener(this);
    private SessionListener pidListener = new PidValueListener(this);
    private DataListener protocolListener = new ObdDataListener(this);
    private BluetoothListener bluetoothListener = new SyncStatusListener(this);

    /**
     * The argument is passed to getCarById, and a missing car prints Car: NONE. For the state
     * line, a ready task wins over a running one, and any other case reads Disconnected.
     */
    void showConnectionState(long currentTime) {
        Car currentCar = ServiceLocator.getCarManager().getCarById(currentTime);
        StringBuilder builder = new StringBuilder();
        builder.append("State: ");
        if (ObdPollingManager.getInstance().isTaskReady()) {
            builder.append("Connected");
        }else if (ObdPollingManager.getInstance().isTaskRunning()) {
            builder.append("Connecting...");
        }else {
            builder.append("Disconnected");
        }
        builder.append("\n");
        if (currentCar == null) {
            builder.append("Car: NONE");
        } else {
            builder.append("Car: ");
            builder.append(currentCar.getCarName());
        }

        connectionText.setText(builder.toString());
    }

    /**
     * Rebuilds the statistics text from a session. With null, each session-based line falls back
     * to the not-available string, ---, or 0, while the ECU and Unsupported PIDs lines still show
     * the card's cached strings.
     */
    void showProtocolInfo(ObdSession session) {
        StringBuilder builder = new StringBuilder();
        builder.append("Standard: ");
        builder.append(session != null ? session.getStandard() : "");
        builder.append("\n");
        builder.append("Protocol: ");
        if (session != null) {
            builder.append(session.getVehicleId());
            builder.append("\n");
            builder.append("Physical Address: ");
            builder.append(session.isComplete());
        } else {
            builder.append(getString(R.string.not_available));
        }
        builder.append("\n");
        builder.append("ECU: ");
        builder.append(ecuIds);
        builder.append("\n");
        builder.append("Initialized: ");
        if (session != null) {
            builder.append(session.hasRpm() ? "A" : "");
            builder.append(session.hasLoad() ? "B" : "");
            builder.append(session.hasSpeed() ? "C" : "");
            builder.append(session.hasCoolant() ? "D" : "");
            builder.append(session.hasIntake() ? "E" : "");
            builder.append(session.hasMaf() ? "F" : "");
            builder.append(session.hasThrottle() ? "G" : "");
            builder.append(session.hasFuel() ? "H" : "");
            builder.append(session.hasOxygen() ? "I" : "");
            builder.append(session.hasAllPids() ? " - OK" : " - Pending");
        } else {
            builder.append(getString(R.string.not_available));
        }
        builder.append("\n");
        builder.append("Connected Time: ");
        builder.append(session != null ? dateHelper.formatDurationShort(session.getElapsedTime()) : getString(R.string.not_available));
        if (session != null) {
            // The positive check keeps the division below from running on a zero or negative
            // average.
            if (session.getAverageResponseTime() > 0) {
                builder.append("\n");
                builder.append("Average #PID/s: ");
                // Divides 1000 by the average response time and rounds to one decimal. An average
                // of 300 gives 3.333, times 10 is 33.33, rounded to 33, shown as 3.3, followed by
                // x and the sample rate.
                builder.append(Math.round(1000d / session.getAverageResponseTime() * 10d) / 10d);
                builder.append(" ");
                builder.append("x");
                builder.append(session.getSampleRate());
            } else {
                builder.append("\n");
                builder.append("Average #PID/s: 0");
            }
        } else {
            builder.append("\n");
            builder.append("Average #PID/s: ---");
        }
        builder.append("\n");
        builder.append("Request #: ");
        builder.append(session != null ? session.getSnapshotTotal() : "0");
        builder.append("\n");
        builder.append("Error #: ");
        builder.append(session != null ? session.getStateTracker().countEntries() : "0");
        builder.append("\n");
        builder.append("Unsupported PIDs: ");
        builder.append(unsupportedPidList);
        statsText.setText(builder.toString());
    }

    /**
     * Fills trackedPids with the compound commands and the single PIDs whose timings the card
     * displays. Display order does not follow this order; it follows the speedByPid keys.
     */
    public BluetoothObdCard(Context context) {
        super(context);

        trackedPids.add(ObdCommand.COMPOUND_FAST_1);
        trackedPids.add(ObdCommand.COMPOUND_FAST_2);
        trackedPids.add(ObdCommand.COMPOUND_FAST_3);
        trackedPids.add(ObdCommand.COMPOUND_SLOW);
        trackedPids.add(ObdCommand.COMPOUND_FUEL_TRIMS);

        trackedPids.add(ObdCommand.ENGINE_RPM);
        trackedPids.add(ObdCommand.SPEED);
        trackedPids.add(ObdCommand.MAF);

        trackedPids.add(ObdCommand.AIR_FUEL_RATIO_COMMANDED);
        trackedPids.add(ObdCommand.FUEL_LEVEL);

        trackedPids.add(ObdCommand.ENGINE_COOLANT_TEMP);
        trackedPids.add(ObdCommand.THROTTLE_POS);

        trackedPids.add(ObdCommand.FUEL_TRIM_LONG_TERM_BANK_1);
        trackedPids.add(ObdCommand.FUEL_TRIM_LONG_TERM_BANK_2);
        trackedPids.add(ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_1);
        trackedPids.add(ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_2);
    }

    /**
     * Each switch gets its initial checked state before its listener is attached, so restoring the
     * state does not call setPollingEnabled or setAlwaysSendLogs.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.card_bluetooth_obd, parent, false);
        btStatusText = (TextView) v.findViewById(R.id.bt_status);
        connectionText = (TextView) v.findViewById(R.id.conn_status);
        statsText = (TextView) v.findViewById(R.id.stats);
        networkSpeedText = (TextView) v.findViewById(R.id.network_speed);
        autoConnectSwitch = (SwitchCompat) v.findViewById(R.id.auto_connect);
        showPidsSwitch = (SwitchCompat) v.findViewById(R.id.show_pids_switch);

        // The auto-connect switch is offered only when the application reports that sync should be
        // skipped; otherwise it is removed from the layout.
        if (ObvaZaApplication.getInstance().shouldSkipSync()) {
            autoConnectSwitch.setVisibility(View.VISIBLE);
            autoConnectSwitch.setChecked(ObdPollingManager.getInstance().isPollingEnabled());
            autoConnectSwitch.setOnCheckedChangeListener(new AutoConnectListener(this));
        } else {
            autoConnectSwitch.setVisibility(View.GONE);
        }
        showPidsSwitch.setChecked(appPreferences.isAlwaysSendLogs());
        showPidsSwitch.setOnCheckedChangeListener(new ShowPidsListener(this));

        v.findViewById(R.id.show_pids).setOnClickListener(new DeviceListClickListener(this));
        v.findViewById(R.id.connect).setOnClickListener(new ConnectClickListener(this));
        ViewUtils.styleViews(v);
        ViewUtils.styleTitle(v.findViewById(R.id.card_title));
        return v;
    }

    @Override
    public void onCarSelected(Car car) {
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
    }

    /**
     * Registers the listeners, then draws the protocol info and connection state straight from the
     * polling manager, so the card is current before the first callback arrives.
     */
    @Override
    public void onConnecting() {
        super.onConnecting();
        // ------- LISTENERS
        obdService.addTrackerListener(obdListener);
        obdService.addSessionListener(pidListener);
        obdService.addDataListener(protocolListener);
        bluetoothManager.addListener(bluetoothListener);
        // ------- UI
        showProtocolInfo(ObdPollingManager.getInstance().getCurrentRequest());
        showConnectionState(ObdPollingManager.getInstance().getCurrentTaskTime());
    }

    @Override
    public void onConnected() {
        super.onConnected();
        // ------- LISTENERS
        obdService.removeTrackerListener(obdListener);
        // These removals use the same listener instances, held in fields, that onConnecting
        // registered.
        obdService.removeSessionListener(pidListener);
        obdService.removeDataListener(protocolListener);
        bluetoothManager.removeListener(bluetoothListener);
    }

    /**
     * Writes the adapter description to the BT line. SyncStatusListener calls this on each adapter
     * or device change.
     */
    final void addContentView() {
        btStatusText.setText("BT: " + bluetoothManager.describeAdapter());
    }
}
