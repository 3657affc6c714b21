/*
 * Holds one snapshot of vehicle readings: position and motion values alongside engine values, plus
 * counters and session identifiers. Every value is set once through the constructor and read back
 * through getters. There are no setters, so a changed reading needs a new instance. The two
 * compute methods store no results; on each call they pass the held engine values to static
 * helpers on ObdSession.
 */
package com.obvaza.obd;

public class EngineData {

    private long timestamp = 0;
    private long startTime = 0;
    private int sampleCount = 0;
    private double speed = 0;
    private double latitude = 0;
    private double longitude = 0;
    private float heading = 0;

    private double rpm = 0;
    private double maf = 0;
    private int gear = 0;
    private double coolantTemp = 0;
    private int dtcCount = 0;
    private double fuelLevel = 0;
    private float voltage = 0;
    private int status = 0;
    private int mode = 0;
    private int flags = 0;
    private long sessionId = 0;

    /**
     * Unlike the fields above, these carry no initializer, but the only constructor assigns every
     * field anyway, so no declared default is ever seen.
     */
    private float accuracy;
    private float altitude;
    private float acceleration;
    private float throttle;
    private float boost;
    private double odometer;


    /**
     * Parameters are positional and follow a different order from the field declarations: for
     * example, accuracy sits between longitude and heading, and odometer between gear and
     * dtcCount. Int and float arguments widen silently to double parameters, so swapping
     * neighbours such as fuelLevel and coolantTemp still compiles, and callers must match this
     * exact order.
     */
    public EngineData(long timestamp, long startTime, int sampleCount, double speed, double latitude, double longitude,
                      float accuracy, float heading, float altitude, float acceleration, float throttle, float boost,
                      double rpm, double maf, int gear, double odometer,
                      int dtcCount, double fuelLevel, double coolantTemp, float voltage, int status, int mode, int flags, long sessionId) {

        this.timestamp    = timestamp;
        this.startTime    = startTime;
        this.sampleCount      = sampleCount;
        this.speed        = speed;
        this.latitude     = latitude;
        this.longitude    = longitude;
        this.accuracy     = accuracy;
        this.heading      = heading;
        this.altitude     = altitude;
        this.acceleration = acceleration;
        this.throttle     = throttle;
        this.boost        = boost;
        this.rpm          = rpm;
        this.maf          = maf;
        this.gear         = gear;
        this.odometer     = odometer;
        this.dtcCount     = dtcCount;
        this.fuelLevel    = fuelLevel;
        this.coolantTemp  = coolantTemp;
        this.voltage      = voltage;
        this.status       = status;
        this.mode         = mode;
        this.flags        = flags;
        this.sessionId    = sessionId;
    }


    public long getTimestamp() {
        return timestamp;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public double getSpeed() {
        return speed;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getHeading() {
        return heading;
    }

    public float getAltitude() {
        return altitude;
    }

    public float getAcceleration() {
        return acceleration;
    }

    public float getThrottle() {
        return throttle;
    }

    public float getBoost() {
        return boost;
    }

    public double getRpm() {
        return rpm;
    }

    public double getMaf() {
        return maf;
    }

    public int getGear() {
        return gear;
    }

    public double getOdometer() {
        return odometer;
    }

    public int getDtcCount() {
        return dtcCount;
    }

    public double getFuelLevel() {
        return fuelLevel;
    }

    public double getCoolantTemp() {
        return coolantTemp;
    }

    public float getVoltage() {
        return voltage;
    }

    public int getStatus() {
        return status;
    }

    public int getMode() {
        return mode;
    }

    public int getFlags() {
        return flags;
    }

    public long getSessionId() {
        return sessionId;
    }

    // Derived from rpm, maf and speed each time it is asked for
    public double computeEfficiency() {
        // Arguments go in the helper's order rpm, maf, speed, and the formula itself lives in
        // ObdSession, so a change there alters the result for every instance.
        return ObdSession.computeFuelEconomy(rpm, maf, speed);
    }

    // Derived from rpm and maf each time it is asked for
    public double computeRatio() {
        // Unlike computeEfficiency, this leaves speed out, so the result depends only on the two
        // engine values.
        return ObdSession.computeFuelFlow(rpm, maf);
    }

}
