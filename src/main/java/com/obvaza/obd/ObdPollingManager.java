/*
 * Runs OBD adapter polling for a car. startPolling opens a Bluetooth or Wi-Fi connection and makes
 * sure a dedicated handler thread exists. When the tracker reports a connection state,
 * onConnectionState queues a fixed series of setup and sensor requests through submitRequest and
 * executeRequest into that connection. Each finished command or session update pushes back a
 * single 30-second poll task on the handler. Stored per-session PID lists drive the availability
 * checks and the fallback chains, and onSessionChanged tears the thread down and hands the session
 * to a background report task.
 */
package com.obvaza.obd;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.util.LongSparseArray;

import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.TaskExecutor;
import com.obvaza.model.Car;
import com.obvaza.obd.compound.CommandStatus;
import com.obvaza.obd.compound.BaseCommand;
import com.obvaza.obd.compound.protocol.DtcRequest;
import com.obvaza.obd.compound.protocol.OxygenRequest;
import com.obvaza.obd.compound.protocol.ProtocolRequest;
import com.obvaza.obd.compound.protocol.SpeedRequest;
import com.obvaza.obd.compound.request.DelayRequest;
import com.obvaza.obd.compound.request.FuelRequest;
import com.obvaza.obd.compound.request.InitRequest;
import com.obvaza.obd.compound.request.MafRequest;
import com.obvaza.obd.compound.request.QueryRequest;
import com.obvaza.obd.compound.request.ResetRequest;
import com.obvaza.obd.compound.request.StatusRequest;
import com.obvaza.obd.compound.request.VoltageRequest;
import com.obvaza.m.obd.ConnectionType;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.m.obd.ObdProtocol;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.NetworkUtils;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that listens to both tracker and data events. Handler posts and handler teardown
 * synchronize on the instance, so a post either reaches a live handler or is dropped.
 */
public class ObdPollingManager implements TrackerListener, DataListener {
    /**
     * Used as the name of the handler thread created in ensureHandlerThread.
     */
    public static final String TAG = "o";
    private static ObdPollingManager instance;

    /**
     * isConnected reports true exactly when this is non-null, and startSession refuses to start
     * without it.
     */
    ReportEntry connection;
    /**
     * The active adapter connection. startPolling replaces it only when it is null or no longer
     * running, and onSessionChanged clears it after tearing the connection down.
     */
    private ObdConnection currentTask;

    /**
     * PIDs whose availability must be confirmed by a session's stored list; PIDs outside this
     * array are treated as available. getSortedPids sorts this array in place, so its order can
     * change after the first call to getSupportedPidNames.
     */
    private final ObdCommand[] supportedPids = {
            ObdCommand.AIR_INTAKE_TEMP,
            ObdCommand.AMBIENT_AIR_TEMP,
            ObdCommand.ENGINE_COOLANT_TEMP,
            ObdCommand.BAROMETRIC_PRESSURE,
            ObdCommand.FUEL_PRESSURE,
            ObdCommand.INTAKE_MANIFOLD_PRESSURE,
            ObdCommand.ENGINE_LOAD,
            ObdCommand.ENGINE_RUNTIME,
            ObdCommand.ENGINE_RPM,
            ObdCommand.SPEED,
            ObdCommand.MAF,
            ObdCommand.THROTTLE_POS,
            ObdCommand.FUEL_LEVEL,
            ObdCommand.FUEL_TYPE,
            ObdCommand.TIMING_ADVANCE,
            ObdCommand.FUEL_AIR_EQUIV_RATIO_1,
            ObdCommand.FUEL_AIR_EQUIV_RATIO_2,
            ObdCommand.FUEL_AIR_EQUIV_RATIO_3,
            ObdCommand.FUEL_AIR_EQUIV_RATIO_4,
            ObdCommand.FUEL_AIR_EQUIV_RATIO_5,
            ObdCommand.FUEL_AIR_EQUIV_RATIO_6,
            ObdCommand.FUEL_AIR_EQUIV_RATIO_7,
            ObdCommand.FUEL_AIR_EQUIV_RATIO_8,
            ObdCommand.DISTANCE_TRAVELED_SINCE_CODE_CLEARED,
            ObdCommand.CONTROL_MODULE_VOLTAGE,
            ObdCommand.ENGINE_FUEL_RATE,
            ObdCommand.FUEL_RAIL_PRESSURE,
            ObdCommand.ABSOLUTE_LOAD,
            ObdCommand.ENGINE_OIL_TEMP,
            ObdCommand.AIR_FUEL_RATIO_COMMANDED,
            ObdCommand.AIR_FUEL_RATIO_SENSOR_1,
            ObdCommand.AIR_FUEL_RATIO_SENSOR_2,
            ObdCommand.AIR_FUEL_RATIO_SENSOR_3,
            ObdCommand.AIR_FUEL_RATIO_SENSOR_4,
            ObdCommand.AIR_FUEL_RATIO_SENSOR_5,
            ObdCommand.AIR_FUEL_RATIO_SENSOR_6,
            ObdCommand.AIR_FUEL_RATIO_SENSOR_7,
            ObdCommand.AIR_FUEL_RATIO_SENSOR_8,
            ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_1,
            ObdCommand.FUEL_TRIM_LONG_TERM_BANK_1,
            ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_2,
            ObdCommand.FUEL_TRIM_LONG_TERM_BANK_2,
            ObdCommand.PID_LIST_01_20,
            ObdCommand.PID_LIST_21_40,
            ObdCommand.PID_LIST_41_60,
            ObdCommand.DTC_NUMBER,
            ObdCommand.OBD_STANDARD,
    };

    /**
     * Per-session lists of PIDs, keyed by session id and filled by storeValues; isPidAvailable
     * reads them.
     */
    private final LongSparseArray<List<ObdCommand>> pidValues = new LongSparseArray<>();
    /**
     * Filled once by initPidPriorities; getPidPriority maps absent keys to 0.
     */
    private final Map<ObdCommand,Integer> pidPriorities = new HashMap<>();

    /**
     * These three are fetched from ServiceLocator while the singleton is constructed, so the
     * locator must be ready before the first getInstance call.
     */
    private final UnitPreferences unitPreferences = ServiceLocator.getUnitPreferences();
    private final ObdTracker eventBus = ServiceLocator.getObdTracker();
    private final ObdDataStore clock = ServiceLocator.getObdDataStore();

    /**
     * handler and handlerThread are set together in ensureHandlerThread and cleared together in
     * stopPolling; while handler is null, every scheduling method silently drops its post.
     */
    private Handler handler = null;
    private HandlerThread handlerThread = null;
    /**
     * startSession sets this and returns false on any later call while it stays true.
     */
    boolean started = false;

    /**
     * Copied into each command by executeRequest, so a change affects only commands executed
     * afterwards.
     */
    private boolean pollingEnabled = false;
    /**
     * Kept as one instance so scheduleNextPoll can cancel the pending post with removeCallbacks
     * before posting it again.
     */
    private Runnable pollRunnable = new TimeoutCheckTask(this);

    /**
     * Registers with the tracker for both data and tracker callbacks, then fills the priority
     * table.
     */
    private ObdPollingManager() {
        eventBus.addDataListenerAt(this, true);
        eventBus.addTrackerListener(this);

        initPidPriorities();
    }

    /**
     * Creates the manager on the first call, which also registers it with the tracker; later calls
     * return the same object.
     */
    public static ObdPollingManager getInstance() {
        if (instance == null) {
            instance = new ObdPollingManager();
        }
        return instance;
    }

    /**
     * Priorities used here are 1, 2 or 4; for example SPEED maps to 1, MAF to 2 and DTC_NUMBER to
     * 4, while a PID left out, such as FUEL_TYPE, gets 0 from getPidPriority.
     */
    private void initPidPriorities() {
        pidPriorities.put(ObdCommand.MAF, 2);
        pidPriorities.put(ObdCommand.SPEED, 1);
        pidPriorities.put(ObdCommand.ENGINE_RPM, 2);
        pidPriorities.put(ObdCommand.AIR_FUEL_RATIO_COMMANDED, 2);
        pidPriorities.put(ObdCommand.AIR_FUEL_RATIO_SENSOR_1, 4);
        pidPriorities.put(ObdCommand.AIR_FUEL_RATIO_SENSOR_2, 4);
        pidPriorities.put(ObdCommand.AIR_FUEL_RATIO_SENSOR_3, 4);
        pidPriorities.put(ObdCommand.AIR_FUEL_RATIO_SENSOR_4, 4);
        pidPriorities.put(ObdCommand.AIR_FUEL_RATIO_SENSOR_5, 4);
        pidPriorities.put(ObdCommand.AIR_FUEL_RATIO_SENSOR_6, 4);
        pidPriorities.put(ObdCommand.AIR_FUEL_RATIO_SENSOR_7, 4);
        pidPriorities.put(ObdCommand.AIR_FUEL_RATIO_SENSOR_8, 4);
        pidPriorities.put(ObdCommand.FUEL_AIR_EQUIV_RATIO_1, 1);
        pidPriorities.put(ObdCommand.FUEL_AIR_EQUIV_RATIO_2, 1);
        pidPriorities.put(ObdCommand.FUEL_AIR_EQUIV_RATIO_3, 1);
        pidPriorities.put(ObdCommand.FUEL_AIR_EQUIV_RATIO_4, 1);
        pidPriorities.put(ObdCommand.FUEL_AIR_EQUIV_RATIO_5, 1);
        pidPriorities.put(ObdCommand.FUEL_AIR_EQUIV_RATIO_6, 1);
        pidPriorities.put(ObdCommand.FUEL_AIR_EQUIV_RATIO_7, 1);
        pidPriorities.put(ObdCommand.FUEL_AIR_EQUIV_RATIO_8, 1);
        pidPriorities.put(ObdCommand.THROTTLE_POS, 1);
        pidPriorities.put(ObdCommand.AIR_INTAKE_TEMP, 1);
        pidPriorities.put(ObdCommand.ENGINE_COOLANT_TEMP, 1);
        pidPriorities.put(ObdCommand.FUEL_LEVEL, 1);
        pidPriorities.put(ObdCommand.AMBIENT_AIR_TEMP, 1);
        pidPriorities.put(ObdCommand.CONTROL_MODULE_VOLTAGE, 2);
        pidPriorities.put(ObdCommand.TIMING_ADVANCE, 1);
        pidPriorities.put(ObdCommand.ENGINE_LOAD, 1);
        pidPriorities.put(ObdCommand.ABSOLUTE_LOAD, 2);
        pidPriorities.put(ObdCommand.FUEL_TRIM_LONG_TERM_BANK_1, 1);
        pidPriorities.put(ObdCommand.FUEL_TRIM_LONG_TERM_BANK_2, 1);
        pidPriorities.put(ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_1, 1);
        pidPriorities.put(ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_2, 1);
        pidPriorities.put(ObdCommand.FUEL_PRESSURE, 1);
        pidPriorities.put(ObdCommand.INTAKE_MANIFOLD_PRESSURE, 1);
        pidPriorities.put(ObdCommand.DISTANCE_TRAVELED_SINCE_CODE_CLEARED, 2);
        pidPriorities.put(ObdCommand.ENGINE_FUEL_RATE, 2);
        pidPriorities.put(ObdCommand.DTC_NUMBER, 4);
    }

    /**
     * Unboxes the stored priority, or returns 0 when the PID has no entry.
     */
    public int getPidPriority(ObdCommand pid) {
        Integer priority = pidPriorities.get(pid);
        if (priority == null) {
            return 0;
        } else {
            return priority;
        }
    }

    /**
     * Start timestamp for a new ObdSession: one below the data store's first session id, so a
     * first id of 1000 gives 999.
     */
    private long getStartTimestamp() {
        return clock.getFirstSessionId() - 1;
    }

    /**
     * Returns null when there is no connection object yet.
     */
    public ObdSession getCurrentRequest() {
        return currentTask != null ? currentTask.getDevice() : null;
    }

    /**
     * Does nothing if the needed address is empty or a connection is still running; any connection
     * type other than 0 or 1 is ignored. The handler thread is prepared before the connection
     * starts so later scheduling calls have a handler to post to.
     */
    public void startPolling(Car car) {
        switch (car.getObdConnectionType()) {
            case 0: // Bluetooth adapter
                if (!StringUtils.isEmpty(car.getBluetooth()) &&
                        (currentTask == null || !currentTask.isRunning())) {
                    ensureHandlerThread();

                    // The stored Bluetooth value is split on newlines and its second line is used
                    // as the device address, so "name\nX" connects to X. A single-line value opens
                    // no connection, although the handler thread has already been prepared and its
                    // pending posts cleared.
                    String[] bluetooth = car.getBluetooth().split("\n");
                    if (bluetooth.length > 1) {

                        currentTask = BluetoothConnection.create(
                                new ObdSession(car, getStartTimestamp()), bluetooth[1]);
                        currentTask.start();
                    }
                }
                break;

            case 1: // Wi-Fi adapter
                if (!StringUtils.isEmpty(car.getIpAddress()) &&
                        (currentTask == null || !currentTask.isRunning())) {
                    ensureHandlerThread();

                    currentTask = WifiConnection.create(
                            new ObdSession(car, getStartTimestamp()), car.getIpAddress());
                    currentTask.start();
                }
                break;

            default:
                break;
        }
    }

    /**
     * On the first use this starts the thread and binds a Handler to its looper. On later uses it
     * drops every pending post, so poll and request tasks left over from an earlier connection do
     * not run against the new one.
     */
    private void ensureHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clearing and quitting under the lock means a concurrent scheduleRequest sees either the live
     * handler or null, never a handler whose thread is quitting. The disconnect runs outside the
     * lock and only for a running connection.
     */
    public void stopPolling() {
        synchronized (this) {
            if (handlerThread != null) {
                handler.removeCallbacksAndMessages(null);
                handlerThread.quit();
                handlerThread = null;
                handler = null;
            }
        }

        if (currentTask != null && currentTask.isRunning()) {
            currentTask.disconnect();
        }
    }

    /**
     * Posts a SendRequestTask after delayMs; without a handler the command is dropped.
     */
    public void scheduleRequest(BaseCommand command, long now, long delayMs) {
        synchronized (this) {
            if (handler != null) {
                handler.postDelayed(new SendRequestTask(this, command, now), delayMs);
            }
        }
    }

    /**
     * Same as scheduleRequest but posts a FinishRequestTask.
     */
    public void scheduleDelayedRequest(BaseCommand command, long now, long delayMs) {
        synchronized (this) {
            if (handler != null) {
                handler.postDelayed(new FinishRequestTask(this, command, now), delayMs);
            }
        }
    }

    /**
     * Marks the command as auto-repeating and stamps its enqueue time before handing it to
     * executeRequest.
     */
    public void submitRequest(BaseCommand command, long timestamp) {
        command.setAutoRepeat(true);
        command.setEnqueueTime(timestamp);
        executeRequest(command);
    }

    /**
     * Expects currentTask to be set, because it is dereferenced without a null check. Metric is
     * chosen when the distance unit is 0. The command starts as WAITING and is either enqueued on
     * an initialized connection or marked QUEUE_ERROR and reported through the tracker. An
     * interrupted enqueue is reported the same way.
     */
    protected void executeRequest(BaseCommand command) {
        command.setMetric(unitPreferences.getCurrentDistanceUnit() == 0);
        command.setStatus(CommandStatus.WAITING);
        command.setPolling(isPollingEnabled());
        try {
            if (currentTask.isInitialized()) {
                currentTask.enqueue(command);
            } else {
                command.setStatus(CommandStatus.QUEUE_ERROR);
                eventBus.notifyCommand(command);
            }
        } catch (InterruptedException ex) {
            command.setStatus(CommandStatus.QUEUE_ERROR);
            eventBus.notifyCommand(command);
        }
    }

    /**
     * Returns 0 when there is no connection or it is neither running nor initialized.
     */
    public long getCurrentTaskTime() {
        if (currentTask != null) {
            if (currentTask.isRunning() || currentTask.isInitialized()) {
                return currentTask.getTimestamp();
            }
        }
        return 0;
    }

    public boolean isTaskRunning() {
        return currentTask != null && currentTask.isRunning();
    }

    public boolean isTaskReady() {
        return currentTask != null && currentTask.isInitialized();
    }

    @Override
    public void onConnectionState(long carId, ConnectionType state) {
        Car car = CarManager.getInstance().getCarById(carId);
        if (car != null) {
            long timestamp = car.getObdCmdInterval();
            submitRequest(new InitRequest(), timestamp);
            submitRequest(new DelayRequest(200), timestamp);
            submitRequest(new QueryRequest(), timestamp);
            submitRequest(new StatusRequest(), timestamp);
            submitRequest(new ResetRequest(), timestamp);
            submitRequest(new ProtocolRequest(ObdProtocol.fromName(car.getObdProtocol())), timestamp);
            submitRequest(new FuelRequest(), timestamp);
            submitRequest(new SpeedRequest(), timestamp);
            submitRequest(new MafRequest(), timestamp);
            submitRequest(new DtcRequest(), timestamp);
            submitRequest(new OxygenRequest(), timestamp);
            submitRequest(new VoltageRequest(), timestamp);
        }
    }

    public boolean isPollingEnabled() {
        return pollingEnabled;
    }

    /**
     * Takes effect only for commands passed to executeRequest after the change.
     */
    public void setPollingEnabled(boolean on) {
        this.pollingEnabled = on;
    }

    /**
     * Runs the report on the background executor rather than the handler thread, which stopPolling
     * has just quit.
     */
    private void postResult(ObdSession session) {
        TaskExecutor.getInstance().submitBackground(new ReportTask(this, session));
    }

    @Override
    public void onSessionChanged(long carId, ObdSession session) {
        stopPolling();
        postResult(session);

        currentTask = null;
    }

    @Override
    public void onSessionStarted(long carId) {
        // no op
    }

    @Override
    public void onSessionEnded(long carId) {
        // no op
    }

    @Override
    public void onError(ConnectionError connectionError, String message) {
        // no op
    }

    public boolean isConnected() {
        return connection != null;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Returns false if the network is unavailable, there is no connection, or a session was
     * already started. Otherwise it sets started before submitting the UploadTask, so a second
     * call returns false.
     */
    public boolean startSession() {
        boolean connected = NetworkUtils.isNetworkAvailable(ObvaZaApplication.getInstance());

        if (!connected) return false;
        if (!isConnected()) return false;

        if (isStarted()) {
            return false;
        }

        started = true;

        TaskExecutor.getInstance().submitBackground(new UploadTask(this));

        return true;
    }

    /**
     * Replaces any list already stored for the same session id.
     */
    void storeValues(long sessionId, List<ObdCommand> pids) {
        pidValues.put(sessionId, pids);
    }

    /**
     * Walks the array in enum order and keeps the descriptions of the PIDs available for the
     * session. Because every PID walked is in supportedPids, a session with no stored list yields
     * an empty list.
     */
    public ArrayList<String> getSupportedPidNames(long sessionId) {
        ArrayList<String> list = new ArrayList<>();
        for (ObdCommand pid : getSortedPids()) {
            if (isPidAvailable(sessionId, pid)) {
                String name = pid.getDescription();
                list.add(name);
            }
        }
        return list;
    }

    /**
     * Linear scan with identity comparison, which is sufficient for enum constants.
     */
    public boolean isSupportedPid(ObdCommand pid) {
        for (ObdCommand known : supportedPids) {
            if (known == pid) {
                return true;
            }
        }
        return false;
    }

    /**
     * PIDs outside supportedPids, such as FIXED_FUEL_RATIO, always count as available. A known PID
     * counts only if the session's stored list contains it, and a session with no list gives
     * false.
     */
    public boolean isPidAvailable(long sessionId, ObdCommand pid) {
        if (!isSupportedPid(pid)) {
            return true;
        }
        List<ObdCommand> pids = pidValues.get(sessionId);
        if (pids != null) {
            return pids.contains(pid);
        }
        return false;
    }

    /**
     * Sorts the shared array in place by enum declaration order and returns that same array rather
     * than a copy; membership is unchanged, so isSupportedPid is unaffected.
     */
    private ObdCommand[] getSortedPids() {
        Arrays.sort(supportedPids);
        return supportedPids;
    }

    // map pid to next best pid in the same class of values
    public ObdCommand getFallbackPid(long sessionId, ObdCommand pid) {
        // Each branch checks candidates with isPidAvailable and returns the first one available
        // for the session.
        switch (pid) {
            // MAF falls back only to intake manifold pressure, and returns null when that is
            // unavailable.
            case MAF:
                return isPidAvailable(sessionId, ObdCommand.INTAKE_MANIFOLD_PRESSURE) ?
                        ObdCommand.INTAKE_MANIFOLD_PRESSURE : null;
            // Tries sensors 1 through 8 in turn and ends at FIXED_FUEL_RATIO. For example, a
            // session whose list holds only sensor 3 gets sensor 3, and one with no sensors gets
            // FIXED_FUEL_RATIO.
            case AIR_FUEL_RATIO_COMMANDED:
                return isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_1) ?
                        ObdCommand.AIR_FUEL_RATIO_SENSOR_1 :
                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_2) ?
                                ObdCommand.AIR_FUEL_RATIO_SENSOR_2 :
                                (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_3) ?
                                        ObdCommand.AIR_FUEL_RATIO_SENSOR_3 :
                                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_4) ?
                                                ObdCommand.AIR_FUEL_RATIO_SENSOR_4 :
                                                (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_5) ?
                                                        ObdCommand.AIR_FUEL_RATIO_SENSOR_5 :
                                                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_6) ?
                                                                ObdCommand.AIR_FUEL_RATIO_SENSOR_6 :
                                                                (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_7) ?
                                                                        ObdCommand.AIR_FUEL_RATIO_SENSOR_7 :
                                                                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_8) ?
                                                                                ObdCommand.AIR_FUEL_RATIO_SENSOR_8
                                                                                : ObdCommand.FIXED_FUEL_RATIO)
                                                                ))))));
            // Sensor n looks only at higher-numbered sensors, so repeated fallbacks move forward
            // and finish at FIXED_FUEL_RATIO.
            case AIR_FUEL_RATIO_SENSOR_1:
                return isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_2) ?
                        ObdCommand.AIR_FUEL_RATIO_SENSOR_2 :
                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_3) ?
                                ObdCommand.AIR_FUEL_RATIO_SENSOR_3 :
                                (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_4) ?
                                        ObdCommand.AIR_FUEL_RATIO_SENSOR_4 :
                                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_5) ?
                                                ObdCommand.AIR_FUEL_RATIO_SENSOR_5 :
                                                (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_6) ?
                                                        ObdCommand.AIR_FUEL_RATIO_SENSOR_6 :
                                                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_7) ?
                                                                ObdCommand.AIR_FUEL_RATIO_SENSOR_7 :
                                                                (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_8) ?
                                                                        ObdCommand.AIR_FUEL_RATIO_SENSOR_8
                                                                        : ObdCommand.FIXED_FUEL_RATIO)
                                                        )))));
            case AIR_FUEL_RATIO_SENSOR_2:
                return isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_3) ?
                        ObdCommand.AIR_FUEL_RATIO_SENSOR_3 :
                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_4) ?
                                ObdCommand.AIR_FUEL_RATIO_SENSOR_4 :
                                (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_5) ?
                                        ObdCommand.AIR_FUEL_RATIO_SENSOR_5 :
                                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_6) ?
                                                ObdCommand.AIR_FUEL_RATIO_SENSOR_6 :
                                                (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_7) ?
                                                        ObdCommand.AIR_FUEL_RATIO_SENSOR_7 :
                                                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_8) ?
                                                                ObdCommand.AIR_FUEL_RATIO_SENSOR_8
                                                                : ObdCommand.FIXED_FUEL_RATIO)
                                                ))));
            case AIR_FUEL_RATIO_SENSOR_3:
                return isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_4) ?
                        ObdCommand.AIR_FUEL_RATIO_SENSOR_4 :
                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_5) ?
                                ObdCommand.AIR_FUEL_RATIO_SENSOR_5 :
                                (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_6) ?
                                        ObdCommand.AIR_FUEL_RATIO_SENSOR_6 :
                                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_7) ?
                                                ObdCommand.AIR_FUEL_RATIO_SENSOR_7 :
                                                (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_8) ?
                                                        ObdCommand.AIR_FUEL_RATIO_SENSOR_8
                                                        : ObdCommand.FIXED_FUEL_RATIO)
                                        )));
            case AIR_FUEL_RATIO_SENSOR_4:
                return isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_5) ?
                        ObdCommand.AIR_FUEL_RATIO_SENSOR_5 :
                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_6) ?
                                ObdCommand.AIR_FUEL_RATIO_SENSOR_6 :
                                (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_7) ?
                                        ObdCommand.AIR_FUEL_RATIO_SENSOR_7 :
                                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_8) ?
                                                ObdCommand.AIR_FUEL_RATIO_SENSOR_8
                                                : ObdCommand.FIXED_FUEL_RATIO)
                                ));
            case AIR_FUEL_RATIO_SENSOR_5:
                return isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_6) ?
                        ObdCommand.AIR_FUEL_RATIO_SENSOR_6 :
                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_7) ?
                                ObdCommand.AIR_FUEL_RATIO_SENSOR_7 :
                                (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_8) ?
                                        ObdCommand.AIR_FUEL_RATIO_SENSOR_8
                                        : ObdCommand.FIXED_FUEL_RATIO));
            case AIR_FUEL_RATIO_SENSOR_6:
                return isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_7) ?
                        ObdCommand.AIR_FUEL_RATIO_SENSOR_7 :
                        (isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_8) ?
                                ObdCommand.AIR_FUEL_RATIO_SENSOR_8
                                : ObdCommand.FIXED_FUEL_RATIO);
            case AIR_FUEL_RATIO_SENSOR_7:
                return isPidAvailable(sessionId, ObdCommand.AIR_FUEL_RATIO_SENSOR_8) ?
                        ObdCommand.AIR_FUEL_RATIO_SENSOR_8
                        : ObdCommand.FIXED_FUEL_RATIO;
            // The last sensor has no successor and goes straight to the fixed ratio.
            case AIR_FUEL_RATIO_SENSOR_8:
                return ObdCommand.FIXED_FUEL_RATIO;
            // Any other PID has no fallback, so callers get null.
            default:
                return null;
        }
    }

    @Override
    public void onSession(ObdSession data) {
        scheduleNextPoll();
    }

    @Override
    public void onCommand(BaseCommand command) {
        switch (command.getPid()) {
            case FIXED_FUEL_RATIO:
            case GPS_SPEED:
                // these never trigger the next poll
                break;

            default:
                if (command.getStatus() == CommandStatus.FINISHED) {
                    scheduleNextPoll();
                }
                break;
        }
    }

    /**
     * Cancels the pending poll and posts it again 30000 ms out, so it runs only after 30 seconds
     * without a finished command or session update. Commands finishing every 5 seconds keep
     * deferring it. After stopPolling the handler is null and nothing is posted.
     */
    private void scheduleNextPoll() {
        synchronized (this) {
            if (handler != null) {
                handler.removeCallbacks(pollRunnable);
                handler.postDelayed(pollRunnable, 30000L);
            }
        }
    }
}
