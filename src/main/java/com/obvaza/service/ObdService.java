/*
 * Runs as a started Android service that, for the one car whose id arrives in the start intent,
 * starts OBD polling and reacts to each session the polling produces. onCreate registers the
 * service with the current-car manager, the OBD tracker (three listener objects built in the
 * constructor) and the location tracker, and onDestroy removes them, stops polling, cancels
 * handler work and may launch a follow-up action. onStartCommand copies per-car settings into
 * fields that the check methods (engine state, DTC, coolant, voltage, battery, fuel trims) read.
 * Those checks keep the last seen state in fields, so many voice messages and alerts fire on a
 * change rather than on every session. All timed work runs through one Handler.
 */
package com.obvaza.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.obvaza.R;
import com.obvaza.application.CarAlertDispatcher;
import com.obvaza.application.CarAlertType;
import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.CarSelectListener;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.location.LocationTracker;
import com.obvaza.location.SpeedListener;
import com.obvaza.model.Car;
import com.obvaza.obd.DataListener;
import com.obvaza.obd.ObdCommandFactory;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.SessionListener;
import com.obvaza.obd.TrackerListener;
import com.obvaza.obd.compound.CompoundSlow;
import com.obvaza.obd.compound.fuel.DefaultQueryRequest;
import com.obvaza.m.obd.BatteryState;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Main background process for reading OBD data and coordinating all active OBD listeners.
 *
 */
public class ObdService extends Service implements CarSelectListener, SpeedListener {
    private static final String TAG = ObdService.class.getSimpleName();
    /**
     * Collaborators fetched once from ServiceLocator in the constructor and held for the service's
     * whole lifetime.
     */
    CurrentCarManager currentCarManager;
    ObdPollingManager queryManager;
    ObdTracker listenerRegistry;
    UnitPreferences unitConverter;
    Handler handler;
    /**
     * Wall-clock time in ms of the last speed above 40 accepted by onSpeed; it stays 0 until the
     * first such reading, which makes isStale true.
     */
    private long lastSpeedUpdate;
    List<ObdCommand> pendingRequests;
    /**
     * Last speed stored by onSpeed; only values above 40 are stored.
     */
    float speed;
    /**
     * Mileage when polling started; recordOdometer adds the session distance to this fixed base
     * rather than to the car's current mileage, so repeated updates with a growing distance do not
     * double count.
     */
    double baseOdometer;
    int retryCount;
    int errorCount;
    boolean started;
    /**
     * Set once any session reports a positive last speed and kept set; clearPendingCodes reads it
     * in onDestroy and resets it.
     */
    private boolean clearCodesPending;
    boolean loggingEnabled;
    private boolean fastPolling;
    boolean recording;
    /**
     * Previous running state, so handleEngineState acts on transitions only.
     */
    private boolean engineRunning;
    boolean fuelLevelLow;
    boolean batteryLow;
    /**
     * Copied from the car in onStartCommand and again in onCarSelected: engineDisplacement from
     * getGasTank, tankCapacity from getGasRemaining.
     */
    double engineDisplacement;
    /**
     * Starts true and is cleared the first time checkCoolantTemp passes 40 percent, so that
     * message plays once per service instance.
     */
    private boolean firstCoolantWarning;
    /**
     * Holds the car's getAlertSpeed value; handleEngineState compares it with the converted last
     * speed to set fuelLevelLow.
     */
    double fuelRateFactor;
    /**
     * True means the MIL_ON alert is armed; checkDtc disarms it when it sends the alert and
     * re-arms it when no snapshot is pending.
     */
    private boolean milOn;
    /**
     * Results of the latest checkFuelTrims call, overwritten on each call while isLite is true.
     */
    private boolean sensorAbnormalA;
    private boolean sensorAbnormalB;
    private boolean trimBank1Abnormal;
    private boolean trimBank2Abnormal;
    /**
     * True lets the next abnormal result of its group be spoken; speaking clears it and posts a
     * task with a 3600000 ms (one hour) delay.
     */
    boolean sensorAlertSent;
    boolean trimAlertSent;
    private boolean engineWarmup;
    private int dtcCount;
    /**
     * Last reported voltage class; checkVoltage speaks only when the new class differs from this
     * one.
     */
    private BatteryState voltageState;
    /**
     * Runnables posted on handler; each schedule method removes its queued copy before posting, so
     * at most one of each is pending.
     */
    private Runnable pollTask;
    private Runnable refreshTask;
    private Runnable sensorCheckTask;
    private Runnable trimCheckTask;
    double tankCapacity;
    long carId;
    /**
     * Taken from the car's getObdCmdInterval and passed as the id argument of every
     * scheduleDelayedRequest call.
     */
    long requestId;
    /**
     * Compound mode recorded at start; onCarSelected stops polling when the car's mode no longer
     * matches it.
     */
    int carType;

    /**
     * Built once with this service and registered with the tracker in onCreate, so onDestroy can
     * remove the same instances.
     */
    DataListener carListener;
    TrackerListener dataListener;

    private SessionListener sessionListener;

    public ObdService() {
        currentCarManager = ServiceLocator.getCurrentCarManager();
        queryManager = ServiceLocator.getObdPollingManager();
        listenerRegistry = ServiceLocator.getObdTracker();
        unitConverter = ServiceLocator.getUnitPreferences();

        // A Handler made without a Looper binds to the constructing thread's Looper, so every
        // posted task runs on that thread.
        handler = new Handler();

        pendingRequests = new ArrayList<>();
        retryCount = 0;
        errorCount = 0;

        started = false;
        clearCodesPending = false;
        loggingEnabled = false;
        fastPolling = false;
        recording = false;
        engineRunning = false;
        fuelLevelLow = false;
        batteryLow = false;
        firstCoolantWarning = true;
        milOn = true;

        sensorAbnormalA = false;
        sensorAbnormalB = false;
        trimBank1Abnormal = false;
        trimBank2Abnormal = false;
        // Both alert flags start true so the first abnormal reading of each group can be spoken.
        sensorAlertSent = true;
        trimAlertSent = true;

        engineWarmup = true;
        dtcCount = 0;
        voltageState = BatteryState.NORMAL;
        pollTask = new SpeedAlertTask(this);
        refreshTask = new FuelLowTask(this);
        sensorCheckTask = new MarkSensorAlertSentTask(this);
        trimCheckTask = new MarkTrimAlertSentTask(this);

        carListener = new CarDataListener(this);
        dataListener = new ObdServiceListener(this);
        sessionListener = new ObdDataHandler(this);
    }

    /**
     * Puts the car id under the extra key that onStartCommand reads; calling it while the service
     * runs delivers a new intent to the same instance.
     */
    public static void start(Context context, long carId) {
        Intent intent = new Intent(context, ObdService.class);
        intent.putExtra("ExtraCarId", carId);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here rather than in onStartCommand adds each listener once per instance,
        // however many times onStartCommand runs.
        currentCarManager.addSelectListener(this);
        listenerRegistry.addTrackerListener(dataListener);
        listenerRegistry.addDataListener(carListener);
        listenerRegistry.addSessionListener(sessionListener);
        LocationTracker.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationTracker.getInstance().removeListener(this);
        LocationTracker.getInstance().stop();
        currentCarManager.removeSelectListener(this);
        listenerRegistry.removeTrackerListener(dataListener);
        listenerRegistry.removeDataListener(carListener);
        listenerRegistry.removeSessionListener(sessionListener);
        // Polling is stopped only when the manager reports a running task.
        if(queryManager.isTaskRunning()) {
            queryManager.stopPolling();
        }
        pendingRequests.clear();
        // A null token removes every pending runnable and message, including the hourly alert
        // tasks.
        handler.removeCallbacksAndMessages(null);

        // Launches the ASCL action if a session reported a positive last speed during this
        // instance's life.
        clearPendingCodes();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reads the car id written by start(); with START_REDELIVER_INTENT the same intent is
        // delivered again after the process is killed, so the id is available on restart.
        carId = intent.getExtras().getLong("ExtraCarId");
        Car car = ServiceLocator.getCarManager().getCarById(carId);
        if(car != null) {
            if(car.isObdEnabled()) {
                // Connection type 0 requires a stored Bluetooth value and type 1 an IP address; if
                // it is empty the pairing error is shown and the service stops itself.
                if (car.getObdConnectionType() == 0 && StringUtils.isEmpty(car.getBluetooth())) {
                    ToastUtils.showResourceMessage(R.string.obd_error_pairing);
                    stopSelf();
                } else if (car.getObdConnectionType() == 1 && StringUtils.isEmpty(car.getIpAddress())) {
                    ToastUtils.showResourceMessage(R.string.obd_error_pairing);
                    stopSelf();
                } else {
                    this.carType = car.getCompoundPid();
                    fastPolling = car.isGpsEnabled();
                    // Location tracking, which feeds onSpeed, runs only while GPS is enabled for
                    // the car.
                    if (fastPolling) {
                        LocationTracker.getInstance().start();
                    } else {
                        LocationTracker.getInstance().stop();
                    }
                    baseOdometer = car.getMileage();
                    engineDisplacement = car.getGasTank();
                    tankCapacity = car.getGasRemaining();
                    fuelRateFactor = car.getAlertSpeed();
                    requestId = car.getObdCmdInterval();

                    // Polling starts first; then pollTask is armed for 10000 ms and refreshTask
                    // for 600000 ms (10 minutes).
                    queryManager.startPolling(car);
                    schedulePoll();
                    scheduleRefresh();
                    // recording is set here only if the task is ready right after startPolling;
                    // while it is false recordOdometer writes nothing.
                    if(queryManager.isTaskReady()) {
                        recording = true;
                    }
                }
            } else {
                ToastUtils.showResourceMessage(R.string.obd_error_disabled);
                stopSelf();
            }
        } else {
            ToastUtils.showResourceMessage(R.string.activity_restart_msg);
            stopSelf();
        }

        // Returned on every path, including those that called stopSelf.
        return START_REDELIVER_INTENT;
    }

    private boolean isStale() {
        // Stale when more than 1000 ms have passed; an update at t=5000 is still fresh at t=6000
        // and stale from t=6001.
        return System.currentTimeMillis() - lastSpeedUpdate > 1000;
    }

    final boolean isLiveDataFresh() {
        // All three must hold: GPS enabled, a speed reading at most one second old, and that speed
        // above 40.
        return fastPolling && !isStale() && speed > 40;
    }

    private void clearPendingCodes() {
        // The flag is reset whether or not the action was launched, so the action runs at most
        // once per set.
        if(clearCodesPending) {
            ServiceLocator.getServiceLauncher().startAction("ASCL");
        }
        clearCodesPending = false;
    }

    /**
     * Writes mileage as baseOdometer plus the session distance passed through kilometersToMiles,
     * e.g. base 10000 and a converted distance of 12.5 gives 10012.5, and stores the session's
     * average voltage via setGasRemaining. A zero or negative distance, an unknown car or
     * recording false leaves the car unchanged.
     */
    void recordOdometer(ObdSession currentRequest) {
        if(recording) {
            CarManager manager = CarManager.getInstance();
            Car car = manager.getCarById(carId);
            if(car != null) {
                double distance = unitConverter.kilometersToMiles(currentRequest.getDistance());
                if(distance > 0) {
                    car.setMileage(baseOdometer + distance);
                    car.setGasRemaining(currentRequest.getAverageVoltage());

                    manager.updateCar(car);
                }
            }
        }
    }

    /**
     * Removing before posting restarts the countdown, so repeated calls keep postponing pollTask
     * by 10000 ms instead of queuing copies.
     */
    final void schedulePoll() {
        handler.removeCallbacks(pollTask);
        handler.postDelayed(pollTask, 10000);
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 600000);
    }

    /**
     * Sensor and trim alerts use separate tasks, so their one-hour windows run independently.
     */
    private void scheduleSensorAlert() {
        handler.removeCallbacks(sensorCheckTask);
        handler.postDelayed(sensorCheckTask, 3600000);
    }

    private void scheduleTrimAlert() {
        handler.removeCallbacks(trimCheckTask);
        handler.postDelayed(trimCheckTask, 3600000);
    }

    /**
     * Picks the PID list by the car's compound mode: mode 1 gives three compound commands, mode 3
     * five, and any other mode thirteen individual PIDs. An unknown car id yields an empty list,
     * never null.
     */
    final List<ObdCommand> buildPidList() {
        List<ObdCommand> pids = null;
        Car car = CarManager.getInstance().getCarById(carId);
        if(car != null) {
            if(car.getCompoundPid() == 1) {
                pids = new ArrayList<>(3);

                pids.add(ObdCommand.COMPOUND_FAST_1);
                pids.add(ObdCommand.COMPOUND_SLOW);
                pids.add(ObdCommand.COMPOUND_FUEL_TRIMS);
            } else if(car.getCompoundPid() == 3) {
                pids = new ArrayList<>(5);

                pids.add(ObdCommand.COMPOUND_FAST_1);
                pids.add(ObdCommand.COMPOUND_FAST_2);
                pids.add(ObdCommand.COMPOUND_FAST_3);
                pids.add(ObdCommand.COMPOUND_SLOW);
                pids.add(ObdCommand.COMPOUND_FUEL_TRIMS);
            } else {
                pids = new ArrayList<>(10);

                pids.add(ObdCommand.ENGINE_RPM);
                pids.add(ObdCommand.SPEED);
                pids.add(ObdCommand.MAF);
                pids.add(ObdCommand.AIR_FUEL_RATIO_COMMANDED);
                pids.add(ObdCommand.THROTTLE_POS);
                pids.add(ObdCommand.FUEL_LEVEL);
                pids.add(ObdCommand.ENGINE_COOLANT_TEMP);
                pids.add(ObdCommand.AIR_INTAKE_TEMP);
                pids.add(ObdCommand.CONTROL_MODULE_VOLTAGE);
                pids.add(ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_1);
                pids.add(ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_2);
                pids.add(ObdCommand.FUEL_TRIM_LONG_TERM_BANK_1);
                pids.add(ObdCommand.FUEL_TRIM_LONG_TERM_BANK_2);
            }
        } else {
            pids = new ArrayList<>(0);
        }
        return pids;
    }

    /**
     * A positive last speed counts as running. On a change from running to stopped, and only if
     * FUEL_LEVEL is available for this car, two follow-up reads are queued at 3000 and 5000 ms,
     * with the request type chosen by the car's compound mode.
     */
    final void handleEngineState(final ObdSession currentRequest) {
        boolean runningState = currentRequest.getLastSpeed() > 0;
        if(engineRunning != runningState) {
            engineRunning = runningState;
            if (!runningState && ObdPollingManager.getInstance().isPidAvailable(carId, ObdCommand.FUEL_LEVEL)) {
                if (currentRequest.getCar().getCompoundPid() == 1) {
                    queryManager.scheduleDelayedRequest(new CompoundSlow(ObdCommandFactory.getSecondaryPids(carId)), requestId, 3000);
                    queryManager.scheduleDelayedRequest(new CompoundSlow(ObdCommandFactory.getSecondaryPids(carId)), requestId, 5000);
                } else if (currentRequest.getCar().getCompoundPid() == 3) {
                    queryManager.scheduleDelayedRequest(new CompoundSlow(ObdCommandFactory.getCoolantPids(carId)), requestId, 3000);
                    queryManager.scheduleDelayedRequest(new CompoundSlow(ObdCommandFactory.getCoolantPids(carId)), requestId, 5000);
                } else {
                    queryManager.scheduleDelayedRequest(new DefaultQueryRequest(), requestId, 3000);
                    queryManager.scheduleDelayedRequest(new DefaultQueryRequest(), requestId, 5000);
                }
            }
        }

        // Latches: once a running state is seen, the flag stays true until clearPendingCodes
        // resets it.
        if(!clearCodesPending) {
            clearCodesPending = runningState;
        }

        // True when the converted last speed exceeds fuelRateFactor; with factor 60, a converted
        // 65 gives true and exactly 60 gives false.
        fuelLevelLow = fuelRateFactor < unitConverter.kilometersToMiles(currentRequest.getLastSpeed());
    }

    /**
     * Plays the sound when rpm reaches the car's getShiftingWarning3 value while engineWarmup is
     * true; any other call sets engineWarmup back to true. With rpm staying above the threshold
     * the sound therefore plays on every other call.
     */
    final void checkWarmup(final ObdSession currentRequest) {
        if(engineWarmup && currentRequest.getRpm() >= currentRequest.getCar().getShiftingWarning3()) {
            engineWarmup = false;
            SoundPlayer.getInstance().playSoundIfEnabled();
        } else {
            engineWarmup = true;
        }
    }

    final void checkDtc(final ObdSession currentRequest) {
        // Fires on any difference from the last seen snapshot index, including a drop back to 0.
        if(dtcCount != currentRequest.getSnapshotIndex()) {
            dtcCount = currentRequest.getSnapshotIndex();
            ObvaZaApplication.getInstance().speak(getString(R.string.obd_voice_dtc, String.valueOf(dtcCount)));
            CarAlertDispatcher.getInstance().notifyAlert(CarAlertType.DTC_NUMBER_CHANGED);
        }
        if(currentRequest.isSnapshotPending()) {
            if(milOn) {
                milOn = false;
                CarAlertDispatcher.getInstance().notifyAlert(CarAlertType.MIL_ON);
            }
        } else {
            if(!milOn) {
                milOn = true;
            }
        }
    }

    final void checkCoolantTemp(final ObdSession currentRequest) {
        Car car = currentRequest.getCar();
        // Example: max 110, min 50, throttle position 80 gives optimalTemp 30 and percentDiff 100
        // - 3000/60 = 50, so only the one-time message; throttle 100 gives 100 - 1000/60 ≈ 83.3,
        // the high alert.
        double optimalTemp = car.getMaxCoolantTemp() - currentRequest.getThrottlePosition();
        double percentDiff = 100 - (optimalTemp * 100 / (car.getMaxCoolantTemp() - car.getMinCoolantTemp())); 
        // The high branch speaks on every call above 80; only the 40 percent message is limited by
        // firstCoolantWarning.
        if(percentDiff > 80) {
            ObvaZaApplication.getInstance().speak(getString(R.string.obd_voice_coolant_high));
            CarAlertDispatcher.getInstance().notifyAlert(CarAlertType.COOLANT_TEMP_TOO_HIGH);
        } else if(firstCoolantWarning && percentDiff > 40) {
            firstCoolantWarning = false;
            ObvaZaApplication.getInstance().speak(getString(R.string.obd_voice_coolant_reached));
            CarAlertDispatcher.getInstance().notifyAlert(CarAlertType.COOLANT_TEMP_REACHED_OPTIMAL);
        }
    }

    final void checkVoltage(final ObdSession currentRequest) {
        // Branches are tried in order on rpm and getAirTemperature, and each speaks only on a
        // change of class. rpm 800 with 13.5 matches none of the first three and becomes NORMAL,
        // as does rpm 0 with 12.5.
        if(currentRequest.getRpm() > 0 && currentRequest.getAirTemperature() >= 15) {
            if(voltageState != BatteryState.OVER_CHARGING) {
                voltageState = BatteryState.OVER_CHARGING;
                ObvaZaApplication.getInstance().speak(getString(R.string.obd_voice_voltage_over_charging));
                CarAlertDispatcher.getInstance().notifyAlert(CarAlertType.OVER_RECHARGING);
            }
        } else if(currentRequest.getRpm() > 0 && currentRequest.getAirTemperature() < 12.6) {
            if(voltageState != BatteryState.WEAK_CHARGING) {
                voltageState = BatteryState.WEAK_CHARGING;
                ObvaZaApplication.getInstance().speak(getString(R.string.obd_voice_voltage_weak_charging));
                CarAlertDispatcher.getInstance().notifyAlert(CarAlertType.WEAK_RECHARGING);
            }
        } else if(currentRequest.getRpm() == 0 && currentRequest.getAirTemperature() < 12.4) {
            if(voltageState != BatteryState.WEAK_BATTERY) {
                voltageState = BatteryState.WEAK_BATTERY;
                ObvaZaApplication.getInstance().speak(getString(R.string.obd_voice_voltage_weak_battery));
                CarAlertDispatcher.getInstance().notifyAlert(CarAlertType.WEAK_BATTERY);
            }
        } else {
            if(voltageState != BatteryState.NORMAL) {
                voltageState = BatteryState.NORMAL;
                ObvaZaApplication.getInstance().speak(getString(R.string.setting_notify_voltage_normal));
                CarAlertDispatcher.getInstance().notifyAlert(CarAlertType.VOLTAGE_NORMAL);
            }
        }
    }

    final void checkBatteryWeak(final ObdSession currentRequest) {
        // A value of 15 or less counts as low, e.g. 14.2 gives true and 15.1 gives false.
        if(currentRequest.getAverageVoltage() <= 15) {
            batteryLow = true;
        } else {
            batteryLow = false;
        }
    }

    final void checkFuelTrims(final ObdSession currentRequest) {
        // Runs only when the application reports isLite; otherwise none of the fuel-trim fields
        // change.
        if(ObvaZaApplication.getInstance().isLite()) {
            // Each sample is compared with a symmetric band, ±20 for load and throttle and ±13 for
            // speed and rpm; a flag marks one side of one band.
            boolean a1 = false, a2 = false, a3 = false, a4 = false, s1 = false, s2 = false, r1 = false, r2 = false;
            if (currentRequest.getLoadSample() > 20)
                a1 = true;
            if (currentRequest.getLoadSample() < -20)
                a2 = true;
            if (currentRequest.getThrottleSample() > 20)
                a3 = true;
            if (currentRequest.getThrottleSample() < -20)
                a4 = true;
            if (currentRequest.getSpeedSample() > 13)
                s1 = true;
            if (currentRequest.getSpeedSample() < -13)
                s2 = true;
            if (currentRequest.getRpmSample() > 13)
                r1 = true;
            if (currentRequest.getRpmSample() < -13)
                r2 = true;
            // Sensor flags need both samples out of band in the same direction, while bank flags
            // need only speed or rpm. Load 25 with speed 15 sets A and bank 1; load 25 with speed
            // -15 sets only bank 1.
            sensorAbnormalA = (a1 && s1) || (a2 && s2);
            sensorAbnormalB = (a3 && r1) || (a4 && r2);
            trimBank1Abnormal = s1 || s2;
            trimBank2Abnormal = r1 || r2;

            // Only the most specific message of each group is spoken, and only while its flag is
            // true. The sensor group speaks only; the trim group also dispatches an alert.
            if (sensorAbnormalA && sensorAbnormalB) {
                if (sensorAlertSent) {
                    sensorAlertSent = false;
                    scheduleSensorAlert();
                    ObvaZaApplication.getInstance().speak(getString(R.string.obd_voice_fuel_abnormal_vac_ret));
                }
            } else if (sensorAbnormalA) {
                if (sensorAlertSent) {
                    sensorAlertSent = false;
                    scheduleSensorAlert();
                    ObvaZaApplication.getInstance().speak(
                            getString(R.string.obd_voice_fuel_abnormal_vac));
                }
            } else if (sensorAbnormalB) {
                if (sensorAlertSent) {
                    sensorAlertSent = false;
                    scheduleSensorAlert();
                    ObvaZaApplication.getInstance().speak(
                            getString(R.string.obd_voice_fuel_abnormal_ret));
                }
            }

            if (trimBank1Abnormal && trimBank2Abnormal) {
                if (trimAlertSent) {
                    trimAlertSent = false;
                    scheduleTrimAlert();
                    ObvaZaApplication.getInstance().speak(getString(R.string.obd_voice_trim_abnormal_both));
                    CarAlertDispatcher.getInstance().notifyAlert(CarAlertType.FUEL_TRIM_ABNORMAL_BOTH);
                }
            } else if (trimBank1Abnormal) {
                if (trimAlertSent) {
                    trimAlertSent = false;
                    scheduleTrimAlert();
                    ObvaZaApplication.getInstance().speak(getString(R.string.obd_voice_trim_abnormal_bank1));
                    CarAlertDispatcher.getInstance().notifyAlert(CarAlertType.FUEL_TRIM_ABNORMAL_BANK1);
                }
            } else if (trimBank2Abnormal) {
                if (trimAlertSent) {
                    trimAlertSent = false;
                    scheduleTrimAlert();
                    ObvaZaApplication.getInstance().speak(getString(R.string.obd_voice_trim_abnormal_bank2));
                    CarAlertDispatcher.getInstance().notifyAlert(CarAlertType.FUEL_TRIM_ABNORMAL_BANK2);
                }
            }
        }
    }
    /** Decides polling interval for PIDs
     *
     * @param pid the PID to poll
     * @return query interval in milliseconds
     */
    long pollIntervalFor(final ObdCommand pid) {
        long timer;
        // Intervals range from 250 ms for fast engine and GPS values to 61 minutes for
        // ENGINE_FUEL_RATE; any command not listed gets 0.
        switch (pid) {
            case AIR_FUEL_RATIO_COMMANDED:
            case AIR_FUEL_RATIO_SENSOR_1:
            case AIR_FUEL_RATIO_SENSOR_2:
            case AIR_FUEL_RATIO_SENSOR_3:
            case AIR_FUEL_RATIO_SENSOR_4:
            case AIR_FUEL_RATIO_SENSOR_5:
            case AIR_FUEL_RATIO_SENSOR_6:
            case AIR_FUEL_RATIO_SENSOR_7:
            case AIR_FUEL_RATIO_SENSOR_8:
            case ENGINE_LOAD:
            case MAF:
            case THROTTLE_POS:
            case GPS_SPEED: {
                timer = 250;
                break;
            }
            case SPEED: {
                timer = 500;
                break;
            }
            case COMPOUND_FUEL_TRIMS:
            case INTAKE_MANIFOLD_PRESSURE:
            case FUEL_TRIM_SHORT_TERM_BANK_1:
            case FUEL_TRIM_SHORT_TERM_BANK_2:
            case FUEL_RAIL_PRESSURE:
            case FUEL_PRESSURE:
            case BAROMETRIC_PRESSURE: {
                timer = 1000;
                break;
            }
            case ENGINE_COOLANT_TEMP:
            case ENGINE_OIL_TEMP: {
                timer = 30000;
                break;
            }
            case FUEL_LEVEL: {
                timer = 60000;
                break;
            }
            case ENGINE_FUEL_RATE: {
                // 61 * 60000 = 3660000 ms.
                timer = 61 * 60000;
                break;
            }
            case FUEL_TRIM_LONG_TERM_BANK_1:
            case FUEL_TRIM_LONG_TERM_BANK_2:
            case AMBIENT_AIR_TEMP:
            case CONTROL_MODULE_VOLTAGE: {
                // 5 * 60000 = 300000 ms.
                timer = 5 * 60000;
                break;
            }
            case COMPOUND_SLOW: {
                timer = 20000;
                break;
            }
            case ENGINE_RUNTIME:
            case AIR_INTAKE_TEMP:
                timer = 5000;
                break;
            default:
                timer = 0;
                break;
        }
        return timer;
    }

    @Override
    public void onCarSelected(Car car) {
        // A null selection or a different car stops polling; the same car refreshes the live
        // session's car and the cached settings.
        if(car == null) {
            ObdPollingManager.getInstance().stopPolling();
        } else if(carId == car.getCarId()) {
            ObdSession obdSession = ObdPollingManager.getInstance().getCurrentRequest();
            if(obdSession != null) {
                obdSession.setCar(car);
            }
            requestId = car.getObdCmdInterval();
            engineDisplacement = car.getGasTank();
            tankCapacity = car.getGasRemaining();
            fuelRateFactor = car.getAlertSpeed();
            fastPolling = car.isGpsEnabled();

            if(fastPolling) { //changes from false to true and true to false
                LocationTracker.getInstance().start();
            } else {
                LocationTracker.getInstance().stop();
            }
            // Polling stops when the compound mode differs from the one recorded at start, the
            // same mode buildPidList uses to choose commands; carType itself is not updated here.
            if(carType != car.getCompoundPid()) {
                ObdPollingManager.getInstance().stopPolling();
            }
        } else {
            ObdPollingManager.getInstance().stopPolling();
        }
    }

    @Override
    public void onSpeed(float speed) {
        // Readings of 40 or below are dropped, so once speed falls isStale turns true after 1000
        // ms and isLiveDataFresh becomes false.
        if(speed > 40) {
            this.speed = speed;
            this.lastSpeedUpdate = System.currentTimeMillis();
        }
    }
}
