/*
 * Accumulates one OBD polling session's live readings and running statistics for a car, and turns
 * them into EngineData snapshots. Callers feed readings through the record and set methods; the
 * record methods keep maxima, minima, sums and timers (idle, launch, warm-up, high-speed, throttle
 * and MAF integrals) by comparing System.currentTimeMillis() against the previous call, so the
 * statistics depend on how often they are called. recordSnapshot copies the current fields into a
 * new EngineData, keeps the newest ones in a bounded list and moves older ones to an archive list
 * that drainSnapshots empties. Each of the two lists has its own lock; the other getters only read
 * fields without locking.
 */
package com.obvaza.obd;

import com.obvaza.model.Car;
import com.obvaza.m.obd.CanHeader;
import com.obvaza.object.RollingBuffer;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ObdSession {
    private double averageVoltage;
    private float speedSample;
    private float rpmSample;
    private float loadSample;
    private float throttleSample;
    private double fuelConsumed;
    private double initialWarmUpTemperature;
    private double intakeTemperatureSum;
    /**
     * Launch times in milliseconds, measured from the last zero-speed reading to the first reading
     * at or above each threshold; they stay 0 until a threshold is first reached.
     */
    private long timeTo60mph;
    private long timeTo80mph;
    private long timeTo100mph;
    private long timeToQuarterMile;
    /**
     * Value of distance at the last zero-speed reading; the quarter-mile check measures the
     * distance covered from this point.
     */
    private double launchDistance;
    private long responseTimeSum;
    private long responseCount;
    private long speedCount;
    private int snapshotTotal;
    private int period;
    private long startTime;
    private long lastTime;
    private int rpm;
    private int maxRpm;
    private long rpmSum;
    private int rpmCount;
    private int lastSpeed;
    private long lastSpeedTime;
    private long throttleStartTime;
    private long throttleLastTime;
    private long throttleSampleTime;
    private long rpmActiveStart;
    private long rpmActiveEnd;
    private long idleStartTime;
    private long idleTime;
    private long lastMafTime;
    /**
     * Despite the name, this holds the acceleration between the last two speed readings in m/s per
     * second; maxSpeed, minSpeed, speedTotal and averageAcceleration are all built from it.
     */
    private double speed;
    private double maxSpeed;
    private double minSpeed;
    private double speedTotal;
    private double averageAcceleration;
    private int peakSpeed;
    private long speedSum;
    private long averageSpeed;
    /**
     * Kilometres travelled, integrated in recordSpeed from km/h readings over elapsed
     * milliseconds.
     */
    private double distance;
    private float lastVoltage;
    private float voltageBaseline;
    private long voltageSampleTime;
    private double maf;
    private double maxMaf;
    private double mafSum;
    private int mafCount;
    private double airFuelRatio;
    private double maxAirFuelRatio;
    private double minAirFuelRatio;
    private double batteryVoltage;
    private double fuelPressure;
    private double oilTemperature;
    private double coolantTemperature;
    private double timingAdvance;
    private double boostPressure;
    private double exhaustTemperature;
    private double fuelRate;
    private double ambientPressure;
    private double engineOilPressure;
    private double catalystTemperature;
    private double o2Voltage;
    private double hybridBattery;
    private double massAirFlowAlt;
    private double controlVoltage;
    private double commandedLoad;
    private int gear;
    private double warmUpTemperature;
    private double maxWarmUpTemperature;
    private float speedFloat;
    private int fuelType;
    private double intakeTemperature;
    private double maxIntakeTemperature;
    private int intakeTemperatureCount;
    private double engineTemperature;
    private double maxEngineTemperature;
    private double minEngineTemperature;
    private double airTemperature;
    private float throttle;
    private double throttleIntegral;
    private int auxiliaryReading;
    private int auxiliaryStatus;
    private int auxiliaryFlags;
    private long warmUpStartTime;
    private long warmUpReachedTime;
    private long highSpeedStartTime;
    private long highSpeedTime;
    private boolean rpmAvailable;
    private boolean speedAvailable;
    private boolean loadAvailable;
    private boolean coolantAvailable;
    private boolean intakeAvailable;
    private boolean fuelRateAvailable;
    private boolean mafAvailable;
    private boolean throttleAvailable;
    private boolean fuelAvailable;
    private boolean oxygenAvailable;
    private boolean finished;
    private boolean complete;
    private boolean enabled;
    private boolean snapshotPending;
    private int snapshotIndex;
    /**
     * Armed by every zero-speed reading and cleared once the matching threshold is crossed, so
     * each time is only measured from a standstill.
     */
    private boolean awaiting60mph;
    private boolean awaiting80mph;
    private boolean awaiting100mph;
    private boolean awaitingQuarterMile;
    private long launchTime60mph;
    private long launchTime80mph;
    private long launchTime100mph;
    private long launchTimeQuarterMile;
    private boolean mafSeen;
    private boolean throttleSeen;
    private boolean warmUpSeen;
    private boolean speedFloatSeen;
    /**
     * snapshotLock guards the snapshots list; archiveLock guards archivedSnapshots. When both are
     * needed, archiveLock is taken inside snapshotLock, and no method here takes them in the
     * reverse order.
     */
    private final Object snapshotLock;
    private final Object archiveLock;
    private String standard;
    private String nodeId;
    private long sessionId;
    private Car car;
    private DiagnosticLog stateTracker;
    private RollingBuffer<Float> voltageSamples;
    private List<EngineData> snapshots;
    private List<EngineData> archivedSnapshots;
    private List<CanHeader> pidValues;
    /**
     * Index n-1 holds the flag for sensor n; the setters in this class write indices 2 to 7.
     */
    private final boolean[] afrSensorPresent = new boolean[8];

    /**
     * A time field of 0 means not yet recorded, so each timer starts on its first call.
     * Temperature maxima start at -273.15 and the minimum trackers start high (21 for trim, 215
     * for engine temperature), so a realistic first reading replaces both ends.
     */
    public ObdSession(Car car, long sessionId) {
        this.period = 1;
        this.startTime = 0;
        this.lastTime = 0;
        this.rpm = 0;
        this.maxRpm = 0;
        this.rpmSum = 0;
        this.rpmCount = 0;
        this.lastSpeed = 0;
        this.lastSpeedTime = 0;
        this.throttleStartTime = 0;
        this.throttleLastTime = 0;
        this.throttleSampleTime = 0;
        this.rpmActiveStart = 0;
        this.rpmActiveEnd = 0;
        this.idleStartTime = 0;
        this.idleTime = 0;
        this.lastMafTime = 0;
        this.speed = 0.0;
        this.maxSpeed = 0.0;
        this.minSpeed = 0.0;
        this.speedTotal = 0.0;
        this.averageAcceleration = 0.0;
        this.peakSpeed = 0;
        this.speedSum = 0;
        this.averageSpeed = 0;
        this.distance = 0.0;
        this.lastVoltage = 0.0f;
        this.voltageBaseline = 0.0f;
        this.voltageSampleTime = 0;
        this.maf = 0.0;
        this.maxMaf = 0.0;
        this.mafSum = 0.0;
        this.mafCount = 0;
        this.airFuelRatio = 0.0;
        this.maxAirFuelRatio = 0.0;
        this.minAirFuelRatio = 21.0;
        this.batteryVoltage = 0.0;
        this.fuelPressure = 0.0;
        this.oilTemperature = 0.0;
        this.coolantTemperature = 0.0;
        this.timingAdvance = 0.0;
        this.boostPressure = 0.0;
        this.exhaustTemperature = 0.0;
        this.fuelRate = 0.0;
        this.ambientPressure = 0.0;
        this.engineOilPressure = 0.0;
        this.catalystTemperature = 0.0;
        this.o2Voltage = 0.0;
        this.hybridBattery = 0.0;
        this.massAirFlowAlt = 0.0;
        this.controlVoltage = 0.0;
        this.commandedLoad = 0.0;
        this.gear = 0;
        this.warmUpTemperature = -273.15;
        this.maxWarmUpTemperature = -273.15;
        this.speedFloat = 0.0f;
        this.fuelType = 0;
        this.intakeTemperature = -273.15;
        this.maxIntakeTemperature = -273.15;
        this.intakeTemperatureCount = 0;
        this.engineTemperature = -273.15;
        this.maxEngineTemperature = -273.15;
        this.minEngineTemperature = 215.0;
        this.airTemperature = 0.0;
        this.throttle = 0.0f;
        this.throttleIntegral = 0.0;
        this.auxiliaryReading = 0;
        this.auxiliaryStatus = 0;
        this.auxiliaryFlags = 0;
        this.warmUpStartTime = 0;
        this.warmUpReachedTime = 0;
        this.highSpeedStartTime = 0;
        this.highSpeedTime = 0;
        this.rpmAvailable = false;
        this.speedAvailable = false;
        this.loadAvailable = false;
        this.coolantAvailable = false;
        this.intakeAvailable = false;
        this.fuelRateAvailable = false;
        this.mafAvailable = false;
        this.throttleAvailable = false;
        this.fuelAvailable = false;
        this.oxygenAvailable = false;
        this.finished = false;
        this.complete = false;
        this.enabled = true;
        this.snapshotPending = false;
        this.snapshotIndex = 0;
        this.awaiting60mph = false;
        this.awaiting80mph = false;
        this.awaiting100mph = false;
        this.awaitingQuarterMile = false;
        this.launchTime60mph = 0;
        this.launchTime80mph = 0;
        this.launchTime100mph = 0;
        this.launchTimeQuarterMile = 0;
        this.mafSeen = false;
        this.throttleSeen = false;
        this.warmUpSeen = false;
        this.speedFloatSeen = false;
        this.snapshotLock = new Object();
        this.archiveLock = new Object();
        this.standard = "";
        this.nodeId = "";
        this.sessionId = sessionId;
        this.car = car;
        // This dereferences car, so a null car throws here; the vehicle id starts as the car's OBD
        // protocol until setVehicleId replaces it.
        this.nodeId = car.getObdProtocol();
        this.stateTracker = new DiagnosticLog();
        // The average voltage is computed over whatever this 10-slot buffer holds.
        this.voltageSamples = new RollingBuffer<>(10);
        this.snapshots = new ArrayList<>(280);
        this.archivedSnapshots = new ArrayList<>(380);
        this.pidValues = new ArrayList<>(0);
    }

    public String getStandard() {
        return this.standard;
    }

    void setStandard(String standard) {
        if (standard != null) {
            this.standard = standard;
        }
    }

    public List<CanHeader> getPidValues() {
        // Callers get a copy, so changes they make to it do not reach the session.
        return new ArrayList<>(this.pidValues);
    }

    public void setPidValues(List<CanHeader> list) {
        if (list != null) {
            // A copy of the list is stored; null leaves the current list unchanged.
            this.pidValues = new ArrayList<>(list);
        }
    }

    public long getElapsedTime() {
        // Stays 0 until the first recordSnapshot sets startTime.
        return this.startTime > 0 ? System.currentTimeMillis() - this.startTime : 0;
    }

    public boolean hasRpm() {
        return this.rpmAvailable;
    }

    void setHasRpm(boolean available) {
        this.rpmAvailable = available;
    }

    public boolean hasSpeed() {
        return this.speedAvailable;
    }

    void setHasSpeed(boolean available) {
        this.speedAvailable = available;
    }

    public boolean hasLoad() {
        return this.loadAvailable;
    }

    void setHasLoad(boolean available) {
        this.loadAvailable = available;
    }

    public boolean hasCoolant() {
        return this.coolantAvailable;
    }

    void setHasCoolant(boolean available) {
        this.coolantAvailable = available;
    }

    public boolean hasIntake() {
        return this.intakeAvailable;
    }

    void setHasIntake(boolean available) {
        this.intakeAvailable = available;
    }

    void setHasFuelRate(boolean available) {
        this.fuelRateAvailable = available;
    }

    public boolean hasMaf() {
        return this.mafAvailable;
    }

    void setHasMaf(boolean available) {
        this.mafAvailable = available;
    }

    public boolean hasThrottle() {
        return this.throttleAvailable;
    }

    void setHasThrottle(boolean available) {
        this.throttleAvailable = available;
    }

    public boolean hasFuel() {
        return this.fuelAvailable;
    }

    void setHasFuel(boolean available) {
        this.fuelAvailable = available;
    }

    public boolean hasOxygen() {
        return this.oxygenAvailable;
    }

    void setHasOxygen(boolean available) {
        this.oxygenAvailable = available;
    }

    /**
     * Nine flags decide this; fuelRateAvailable is not part of the check.
     */
    public boolean hasAllPids() {
        return this.speedAvailable && this.coolantAvailable && this.mafAvailable && this.loadAvailable && this.intakeAvailable && this.rpmAvailable && this.throttleAvailable && this.fuelAvailable && this.oxygenAvailable;
    }

    public int getSampleRate() {
        return this.period;
    }

    void setSampleRate(int period) {
        this.period = period;
    }

    void setVehicleId(String vehicleId) {
        // An id that StringUtils.isEmpty reports as empty leaves the current id in place.
        if (!StringUtils.isEmpty(vehicleId)) {
            this.nodeId = vehicleId;
        }
    }

    public String getVehicleId() {
        return this.nodeId;
    }

    void markFinished() {
        this.finished = true;
    }

    public boolean isComplete() {
        return this.complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    void addResponseTime(long responseTime) {
        this.responseTimeSum += responseTime;
        this.responseCount++;
    }

    public long getAverageResponseTime() {
        // Uses integer division, e.g. samples of 250 and 251 give 250; with no samples it returns
        // 0.
        return this.responseCount > 0 ? this.responseTimeSum / this.responseCount : 0;
    }

    public Car getCar() {
        return this.car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public int getPeakSpeed() {
        return this.peakSpeed;
    }

    public long getAverageSpeedSample() {
        return this.averageSpeed;
    }

    public int getLastSpeed() {
        return this.lastSpeed;
    }

    /**
     * Takes an integer speed in km/h, as the thresholds below show, and updates the launch timers,
     * idle time, peak and average speed, distance and acceleration from the time since the
     * previous call. The first call only sets the reference time, so distance and acceleration
     * start changing on the second call.
     */
    public void recordSpeed(int newSpeed) {
        long currentTimeMillis = System.currentTimeMillis();
        // Every zero reading restarts all four launch clocks, so a timed run begins at the last
        // standstill reading before the car moves off.
        if (newSpeed == 0) {
            this.awaiting60mph = true;
            this.awaiting80mph = true;
            this.awaiting100mph = true;
            this.awaitingQuarterMile = true;
            this.launchTime60mph = currentTimeMillis;
            this.launchTime80mph = currentTimeMillis;
            this.launchTime100mph = currentTimeMillis;
            this.launchTimeQuarterMile = currentTimeMillis;
            this.launchDistance = this.distance;
            // standing still with the engine running counts as idling
            if (this.rpm > 0) {
                // Idle time grows in steps between consecutive zero-speed readings while rpm is
                // above 0; for example, zero readings at 1000, 3000 and 4000 ms add 2000 and then
                // 1000 ms, 3000 ms in all.
                if (this.idleStartTime > 0) {
                    this.idleTime += currentTimeMillis - this.idleStartTime;
                    this.idleStartTime = currentTimeMillis;
                } else {
                    this.idleStartTime = currentTimeMillis;
                }
            }
        } else {
            // Moving ends the idle stretch; the time since the last zero reading is not added, and
            // the next stop starts a new stretch.
            this.idleStartTime = 0;
        }
        if (this.peakSpeed < newSpeed) {
            this.peakSpeed = newSpeed;
        }
        // 96, 128 and 161 km/h are about 60, 80 and 100 mph
        if (newSpeed >= 96 && this.awaiting60mph) {
            this.awaiting60mph = false;
            this.timeTo60mph = currentTimeMillis - this.launchTime60mph;
        }
        if (newSpeed >= 128 && this.awaiting80mph) {
            this.awaiting80mph = false;
            this.timeTo80mph = currentTimeMillis - this.launchTime80mph;
        }
        if (newSpeed >= 161 && this.awaiting100mph) {
            this.awaiting100mph = false;
            this.timeTo100mph = currentTimeMillis - this.launchTime100mph;
        }
        double delta = newSpeed - this.lastSpeed;
        double halfDelta = delta / 2.0d;
        if (this.lastSpeedTime > 0) {
            long elapsed = currentTimeMillis - this.lastSpeedTime;
            double elapsedMillis = (double) elapsed;
            // Uses the mean of the old and new speeds over the interval: going from 0 to 36 km/h
            // in 2000 ms gives (36 - 18) * 2000 / 3600000 = 0.01 km.
            this.distance += (1.0d * (newSpeed - halfDelta)) * elapsedMillis / 3600000.0d;
            // Converts the km/h change to m/s and divides by seconds: 36 km/h in 2 s is 10 m/s / 2
            // s = 5 m/s per second.
            this.speed = (delta / 3.6d) / (elapsedMillis / 1000.0d);
            this.speedTotal += this.speed;
            // speedCount counts earlier calls and is at least 1 here, because this branch only
            // runs after a previous call has set lastSpeedTime.
            this.averageAcceleration = this.speedTotal / this.speedCount;
            if (this.maxSpeed < this.speed) {
                this.maxSpeed = this.speed;
            }
            // minSpeed starts at 0.0, so only decelerations (negative values) ever lower it.
            if (this.minSpeed > this.speed) {
                this.minSpeed = this.speed;
            }
        }
        // 0.402335 km is a quarter mile
        if (this.awaitingQuarterMile && this.distance - this.launchDistance >= 0.402335d) {
            this.awaitingQuarterMile = false;
            this.timeToQuarterMile = currentTimeMillis - this.launchTimeQuarterMile;
        }
        this.lastSpeed = newSpeed;
        this.lastSpeedTime = currentTimeMillis;
        this.speedSum += (long) this.lastSpeed;
        this.speedCount++;
        // Integer average of every speed passed in, zeros included; e.g. 0, 50 and 51 give 33.
        this.averageSpeed = this.speedSum / this.speedCount;
    }

    public long getTimeTo60mph() {
        return this.timeTo60mph;
    }

    public long getTimeTo80mph() {
        return this.timeTo80mph;
    }

    public long getTimeTo100mph() {
        return this.timeTo100mph;
    }

    public long getTimeToQuarterMile() {
        return this.timeToQuarterMile;
    }

    public double getDistance() {
        return this.distance;
    }

    public long getSessionId() {
        return this.sessionId;
    }

    public int getMaxRpm() {
        return this.maxRpm;
    }

    public int getRpm() {
        return this.rpm;
    }

    public void recordRpm(int newRpm) {
        if (this.maxRpm < newRpm) {
            this.maxRpm = newRpm;
        }
        // The active window opens on the first non-zero rpm and its end moves with each later
        // non-zero reading; zero readings leave both ends where they are.
        if (this.rpmActiveStart == 0 && newRpm > 0) {
            this.rpmActiveStart = System.currentTimeMillis();
            this.rpmActiveEnd = this.rpmActiveStart;
        } else if (newRpm > 0) {
            this.rpmActiveEnd = System.currentTimeMillis();
        }
        this.rpm = newRpm;
        this.rpmSum += (long) newRpm;
        this.rpmCount++;
    }

    public long getAverageRpm() {
        return this.rpmCount > 0 ? this.rpmSum / ((long) this.rpmCount) : 0;
    }

    public long getActiveDuration() {
        // Returns 0 until a second non-zero rpm arrives, because the first one sets both ends to
        // the same time.
        return this.rpmActiveEnd - this.rpmActiveStart;
    }

    public long getIdleTime() {
        return this.idleTime;
    }

    public void recordVoltage(float voltage) {
        this.lastVoltage = voltage;
        // After each add, the average is recomputed over every sample the buffer currently holds.
        this.voltageSamples.add(Float.valueOf(voltage));
        double sum = 0.0;
        for (Float sample : this.voltageSamples) {
            sum += (double) sample;
        }
        this.averageVoltage = sum / this.voltageSamples.size();
    }

    public float getLastVoltage() {
        return this.lastVoltage;
    }

    public float getSpeedSample() {
        return this.speedSample;
    }

    public void setSpeedSample(float value) {
        this.speedSample = value;
    }

    public float getRpmSample() {
        return this.rpmSample;
    }

    public void setRpmSample(float value) {
        this.rpmSample = value;
    }

    public float getLoadSample() {
        return this.loadSample;
    }

    public void setLoadSample(float value) {
        this.loadSample = value;
    }

    public float getThrottleSample() {
        return this.throttleSample;
    }

    public void setThrottleSample(float value) {
        this.throttleSample = value;
    }

    public double getAirTemperature() {
        return this.airTemperature;
    }

    public void setAirTemperature(double airTemperature) {
        this.airTemperature = airTemperature;
    }

    public double getAverageVoltage() {
        return this.averageVoltage;
    }

    public float getSpeedFloat() {
        return this.speedFloat;
    }

    public void setSpeedFloat(float value) {
        this.speedFloat = value;
        if (!this.speedFloatSeen) {
            this.speedFloatSeen = true;
        }
        // Time at or above 70 is only added when a reading drops below 70, so a stretch that is
        // still running is not yet counted in getHighSpeedTime.
        if (this.highSpeedStartTime == 0 && value >= 70.0f) {
            this.highSpeedStartTime = System.currentTimeMillis();
        } else if (this.highSpeedStartTime > 0 && value < 70.0f) {
            this.highSpeedTime += System.currentTimeMillis() - this.highSpeedStartTime;
            this.highSpeedStartTime = 0;
        }
    }

    public long getHighSpeedTime() {
        return this.highSpeedTime;
    }

    public double getMaf() {
        return this.maf;
    }

    public void recordMaf(double value) {
        if (!this.mafSeen) {
            this.mafSeen = true;
        }
        this.maf = value;
        if (value > this.maxMaf) {
            this.maxMaf = value;
        }
        // The first reading only starts the clock; later readings add fuel flow for the interval
        // since the previous reading.
        if (this.lastMafTime == 0) {
            this.lastMafTime = System.currentTimeMillis();
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - this.lastMafTime;
            this.lastMafTime = currentTimeMillis;
            // getFuelFlow already uses the new MAF value, which is applied across the whole
            // preceding interval; dividing the elapsed milliseconds by 1000 integrates the flow
            // per second.
            this.fuelConsumed += (getFuelFlow() * ((double) elapsed)) / 1000.0d;
        }
        this.mafSum += value;
        this.mafCount++;
    }

    public double getAverageMaf() {
        return this.mafCount > 0 ? this.mafSum / ((double) this.mafCount) : 0.0d;
    }

    public double getMaxMaf() {
        return this.maxMaf;
    }

    public double getFuelConsumed() {
        return this.fuelConsumed;
    }

    public void recordTrim(double value) {
        // The minimum starts at 21 and the maximum at 0, so the first reading replaces the minimum
        // only if it is below 21 and the maximum only if it is above 0.
        this.airFuelRatio = value;
        if (this.maxAirFuelRatio < value) {
            this.maxAirFuelRatio = value;
        }
        if (this.minAirFuelRatio > value) {
            this.minAirFuelRatio = value;
        }
    }

    public double getCurrentTrim() {
        return this.airFuelRatio;
    }

    public double getMaxTrim() {
        return this.maxAirFuelRatio;
    }

    public double getMinTrim() {
        return this.minAirFuelRatio;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void setAfrSensor3Present(boolean present) {
        this.afrSensorPresent[2] = present;
    }

    void setAfrSensor4Present(boolean present) {
        this.afrSensorPresent[3] = present;
    }

    void setAfrSensor5Present(boolean present) {
        this.afrSensorPresent[4] = present;
    }

    void setAfrSensor6Present(boolean present) {
        this.afrSensorPresent[5] = present;
    }

    void setAfrSensor7Present(boolean present) {
        this.afrSensorPresent[6] = present;
    }

    void setAfrSensor8Present(boolean present) {
        this.afrSensorPresent[7] = present;
    }

    public void setBatteryVoltage(double value) {
        this.batteryVoltage = value;
    }

    public void setFuelPressure(double value) {
        this.fuelPressure = value;
    }

    public void setOilTemperature(double value) {
        this.oilTemperature = value;
    }

    public void setCoolantTemperature(double value) {
        this.coolantTemperature = value;
    }

    public void setTimingAdvance(double value) {
        this.timingAdvance = value;
    }

    public void setBoostPressure(double value) {
        this.boostPressure = value;
    }

    public void setExhaustTemperature(double value) {
        this.exhaustTemperature = value;
    }

    public void setFuelRate(double value) {
        this.fuelRate = value;
    }

    public void setAmbientPressure(double value) {
        this.ambientPressure = value;
    }

    public void setEngineOilPressure(double value) {
        this.engineOilPressure = value;
    }

    public void setCatalystTemperature(double value) {
        this.catalystTemperature = value;
    }

    public void setO2Voltage(double value) {
        this.o2Voltage = value;
    }

    public void setHybridBattery(double value) {
        this.hybridBattery = value;
    }

    public void setMassAirFlowAlt(double value) {
        this.massAirFlowAlt = value;
    }

    public void setControlVoltage(double value) {
        this.controlVoltage = value;
    }

    public void setCommandedLoad(double value) {
        this.commandedLoad = value;
    }

    public void setGear(int value) {
        this.gear = value;
    }

    public void setFuelType(int value) {
        this.fuelType = value;
    }

    public double getIntakeTemperature() {
        return this.intakeTemperature;
    }

    public void recordIntakeTemperature(double value) {
        this.intakeTemperature = value;
        // The max starts at -273.15 and the average divides by the reading count, returning 0.0
        // before any reading.
        if (value > this.maxIntakeTemperature) {
            this.maxIntakeTemperature = value;
        }
        this.intakeTemperatureSum += value;
        this.intakeTemperatureCount++;
    }

    public double getMaxIntakeTemperature() {
        return this.maxIntakeTemperature;
    }

    public double getAverageIntakeTemperature() {
        return this.intakeTemperatureCount > 0 ? this.intakeTemperatureSum / ((double) this.intakeTemperatureCount) : 0.0d;
    }

    public void recordEngineTemperature(double value) {
        this.engineTemperature = value;
        // Starting values of -273.15 for the max and 215 for the min mean the first reading in
        // that range sets both.
        if (this.maxEngineTemperature < value) {
            this.maxEngineTemperature = value;
        }
        if (this.minEngineTemperature > value) {
            this.minEngineTemperature = value;
        }
    }

    public double getMaxEngineTemperature() {
        return this.maxEngineTemperature;
    }

    public double getMinEngineTemperature() {
        return this.minEngineTemperature;
    }

    public void recordThrottle(float value) {
        if (!this.throttleSeen) {
            this.throttleSeen = true;
        }
        this.throttle = value;
        // Each new value is weighted by the time since the previous call: values 10, 20 and 40 at
        // 0, 1000 and 2000 ms add 20000 and 40000, and getAverageThrottle then gives 60000 / 2000
        // = 30.
        if (this.throttleSampleTime > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - this.throttleSampleTime;
            // The product is computed in float before being widened to double.
            this.throttleIntegral += (double) (value * elapsed);
            this.throttleSampleTime = currentTimeMillis;
            this.throttleLastTime = currentTimeMillis;
        } else {
            this.throttleSampleTime = System.currentTimeMillis();
            this.throttleStartTime = this.throttleSampleTime;
            this.throttleLastTime = this.throttleSampleTime;
        }
    }

    public double getLoad() {
        // Returns the last value passed to recordThrottle.
        return this.throttle;
    }

    public double getAverageThrottle() {
        long span = this.throttleLastTime - this.throttleStartTime;
        // Dividing by the span between the first and last throttle readings gives a time-weighted
        // average; it is 0.0 when fewer than two readings are spread over time.
        return span > 0 ? this.throttleIntegral / span : 0.0d;
    }

    void recordWarmUpTemperature(double value) {
        this.warmUpTemperature = value;
        if (!this.warmUpSeen) {
            this.warmUpSeen = true;
            this.initialWarmUpTemperature = value;
        }
        // warmUpStartTime is the time of the first reading and never moves after that.
        if (this.warmUpStartTime == 0) {
            this.warmUpStartTime = System.currentTimeMillis();
        }
        // warmed up once the reading reaches 40% of the car's temperature range
        if (this.warmUpReachedTime == 0) {
            double range = this.car.getMaxCoolantTemp() - this.car.getMinCoolantTemp();
            // For a car with a coolant range of 0 to 100, a reading of 40 gives 40% and fixes
            // warmUpReachedTime; a range of zero or below never reaches the threshold.
            if (range > 0.0 && (value - this.car.getMinCoolantTemp()) / range * 100.0 >= 40.0) {
                this.warmUpReachedTime = System.currentTimeMillis();
            }
        }
        if (this.maxWarmUpTemperature < value) {
            this.maxWarmUpTemperature = value;
        }
    }

    public double getThrottlePosition() {
        // Returns the last value passed to recordWarmUpTemperature; getCurrentThrottle below
        // returns the same field.
        return this.warmUpTemperature;
    }

    public double getCurrentThrottle() {
        return this.warmUpTemperature;
    }

    public double getMaxWarmUpTemperature() {
        return this.maxWarmUpTemperature;
    }

    public long getTimeAboveThreshold() {
        // Measures from the first warm-up reading to the moment the 40% threshold was reached, or
        // to now while it has not been reached.
        return (this.warmUpReachedTime == 0 ? System.currentTimeMillis() : this.warmUpReachedTime) - this.warmUpStartTime;
    }

    public boolean hasReachedThreshold() {
        return this.warmUpReachedTime > 0;
    }

    public boolean hasMafData() {
        return this.mafSeen;
    }

    public boolean hasThrottleData() {
        return this.throttleSeen;
    }

    public boolean hasPositionData() {
        return this.warmUpSeen;
    }

    public boolean hasSpeedFloatData() {
        return this.speedFloatSeen;
    }

    public boolean isSnapshotPending() {
        return this.snapshotPending;
    }

    void setSnapshotPending(boolean pending) {
        this.snapshotPending = pending;
    }

    public int getSnapshotIndex() {
        return this.snapshotIndex;
    }

    void setSnapshotIndex(int index) {
        this.snapshotIndex = index;
    }

    public double getFuelEconomy() {
        // Uses the last integer speed from recordSpeed together with the latest MAF and trim
        // values.
        return computeFuelEconomy(this.maf, this.airFuelRatio, (double) this.lastSpeed);
    }

    public double getFuelFlow() {
        return computeFuelFlow(this.maf, this.airFuelRatio);
    }

    public void recordSnapshot() {
        long currentTimeMillis = System.currentTimeMillis();
        // The first call fixes the session start; every call moves lastTime, even after
        // markFinished.
        if (this.startTime == 0) {
            this.startTime = currentTimeMillis;
        }
        this.lastTime = currentTimeMillis;
        if (!this.finished) {
            // After markFinished, no more snapshots are created, although the times above still
            // update.
            EngineData snapshot = new EngineData(this.sessionId, this.car.getCarId(), this.rpm, this.lastSpeed, this.distance, this.speed, this.speedFloat, this.lastVoltage, this.loadSample, this.throttleSample, this.speedSample, this.rpmSample, this.maf, this.airFuelRatio, this.gear, this.warmUpTemperature, this.fuelType, this.intakeTemperature, this.engineTemperature, this.throttle, this.auxiliaryReading, this.auxiliaryStatus, this.auxiliaryFlags, System.currentTimeMillis());
            synchronized (this.snapshotLock) {
                this.snapshots.add(snapshot);
                this.snapshotTotal++;
                // keep the newest 280 snapshots and move older ones to the archive
                if (this.snapshots.size() >= 280) {
                    EngineData oldest = this.snapshots.remove(0);
                    synchronized (this.archiveLock) {
                        this.archivedSnapshots.add(oldest);
                    }
                }
            }
        }
    }

    public List<EngineData> getSnapshots() {
        ArrayList<EngineData> arrayList;
        synchronized (this.snapshotLock) {
            // Returns a copy taken under snapshotLock; a list longer than 280 entries raises
            // IllegalStateException instead of being returned.
            if (this.snapshots.size() > 280) {
                throw new IllegalStateException("Snapshot count exceeded the capacity");
            }
            arrayList = new ArrayList<>(this.snapshots);
        }
        return arrayList;
    }

    public List<EngineData> drainSnapshots() {
        ArrayList<EngineData> arrayList;
        synchronized (this.archiveLock) {
            // Copying and clearing under the same lock means each archived snapshot is returned by
            // exactly one drain, even while recordSnapshot keeps archiving.
            arrayList = new ArrayList<>(this.archivedSnapshots);
            this.archivedSnapshots.clear();
        }
        return arrayList;
    }

    public int getPendingSnapshotCount() {
        int size;
        synchronized (this.archiveLock) {
            // Counts archived snapshots that no drainSnapshots call has taken yet.
            size = this.archivedSnapshots.size();
        }
        return size;
    }

    public int getSnapshotTotal() {
        return this.snapshotTotal;
    }

    public DiagnosticLog getStateTracker() {
        return this.stateTracker;
    }

    // falls back to the stoichiometric ratio 14.7 when no air-fuel ratio is known
    public static double computeFuelFlow(double maf, double ratio) {
        // A MAF of zero or below gives 0. For example, maf 29.4 with ratio 14.7 gives 2.0 / 6.17 /
        // 454, about 0.000714.
        if (maf <= 0.0d) {
            return 0.0d;
        }
        if (ratio <= 0.0d) {
            ratio = 14.7d;
        }
        return (maf / ratio) / 6.17d / 454.0d;
    }

    public static double computeFuelEconomy(double maf, double ratio, double speed) {
        // A MAF of zero or below gives 0, and a ratio of zero or below falls back to 14.7. For
        // example, maf 10, ratio 14.7 and speed 60 give 710.7 * 60 / 1000 = 42.642, and a ratio of
        // 29.4 doubles that result.
        if (maf <= 0.0d) {
            return 0.0d;
        }
        if (ratio <= 0.0d) {
            ratio = 14.7d;
        }
        return ((710.7d * speed) * (ratio / 14.7d)) / (maf * 100.0d);
    }

}
