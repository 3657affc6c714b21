/*
 * Read-only snapshot of one trip's statistics, built from a live ObdSession, a TripSession or a
 * database Cursor row. The three constructors fill the same fields but differ in detail. Only the
 * ObdSession path converts distance from kilometres to miles and takes duration from the session's
 * active duration. The other two paths compute duration as end minus start and copy distance as
 * given. getAvgFuelEconomy derives its result from the distance and consumedGallons fields.
 */
package com.obvaza.obd;

import android.database.Cursor;

import com.obvaza.model2.TripSession;
import com.obvaza.settings.UnitPreferences;

public class SessionRecord {

    private long sessionId;
    private long carId;
    private long startTimestamp;
    private long endTimestamp;
    private long duration;
    private long idleDuration;
    private double avgEngineLoad;
    private long wotDuration;
    private long warmUpDuration;
    private long sampledDataSize;
    private boolean deleted;
    private double consumedGallons = 0;
    private long refuelTimestamp = 0;
    private double topSpeed = 0;
    private double avgSpeed = 0;
    private long topRpm = 0;
    private long avgRpm = 0;
    private double topMaf = 0;
    private double avgMaf = 0;
    private double topIat = 0;
    private double avgIat = 0;
    private double topAfr = 0;
    private double lowAfr = 21;
    private double topAat = -273.15;
    private double lowAat = 215;
    private double topCoolant = -273.15;
    private double distanceTraveled;

    /**
     * Several fields are fed by getters with other names. topCoolant comes from
     * getMaxWarmUpTemperature, and topAat and lowAat from the engine temperature extremes. topAfr
     * and lowAfr come from the trim extremes, wotDuration from getHighSpeedTime and avgEngineLoad
     * from getAverageThrottle. On this path refuelTimestamp stays 0 and deleted stays false.
     */
    SessionRecord(ObdSession session) {
        carId = session.getCar().getCarId();
        sessionId = session.getSessionId();
        warmUpDuration = session.getTimeAboveThreshold();
        idleDuration = session.getIdleTime();
        topCoolant = session.getMaxWarmUpTemperature();
        topRpm = session.getMaxRpm();
        topMaf = session.getMaxMaf();
        topIat = session.getMaxIntakeTemperature();
        topAat = session.getMaxEngineTemperature();
        topAfr = session.getMaxTrim();
        lowAat = session.getMinEngineTemperature();
        lowAfr = session.getMinTrim();
        topSpeed = session.getPeakSpeed();
        avgSpeed = session.getAverageSpeedSample();
        avgRpm = session.getAverageRpm();
        avgMaf = session.getAverageMaf();
        avgIat = session.getAverageIntakeTemperature();
        wotDuration = session.getHighSpeedTime();
        avgEngineLoad = session.getAverageThrottle();
        consumedGallons = session.getFuelConsumed();
        startTimestamp = session.getStartTime();
        endTimestamp = session.getLastTime();
        // Records built from a live session therefore hold distance in miles.
        distanceTraveled = UnitPreferences.getInstance().kilometersToMiles(session.getDistance());
        // Here duration is the session's active duration, not endTimestamp minus startTimestamp.
        duration = session.getActiveDuration();
        sampledDataSize = session.getSnapshotTotal();
    }

    /**
     * Copies each field one to one from the TripSession, and deleted is set to false.
     */
    public SessionRecord(TripSession session) {
        this.sessionId = session.getSessionId();
        this.carId = session.getCarId();
        this.startTimestamp = session.getStartTimestamp();
        this.endTimestamp = session.getEndTimestamp();
        this.idleDuration = session.getIdleDuration();
        this.distanceTraveled = session.getTraveledDistance();
        this.wotDuration = session.getWotDuration();
        this.avgEngineLoad = session.getAvgLoad();
        this.topSpeed = session.getTopSpeed();
        this.avgSpeed = session.getAvgSpeed();
        this.topRpm = session.getTopRpm();
        this.avgRpm = session.getAvgRpm();
        this.topMaf = session.getTopMaf();
        this.avgMaf = session.getAvgMaf();
        this.topIat = session.getTopIat();
        this.avgIat = session.getAvgIat();
        this.topAfr = session.getTopAfr();
        this.lowAfr = session.getLowAfr();
        this.warmUpDuration = session.getWarmUpDuration();
        this.topAat = session.getTopAat();
        this.lowAat = session.getLowAat();
        this.topCoolant = session.getTopCoolant();
        this.sampledDataSize = session.getSampledData();
        this.consumedGallons = session.getConsumedGallons();
        this.refuelTimestamp = session.getRefuelTimestamp();
        this.deleted = false;
        // Duration is end minus start in the timestamps' unit; for example, 1,000,000 to 1,600,000
        // gives 600,000.
        this.duration = endTimestamp - startTimestamp;
    }

    /**
     * Reads the row at the cursor's current position. Every listed column is expected to exist,
     * since getColumnIndex yields -1 for a missing name.
     */
    SessionRecord(Cursor cursor) {
        sessionId = cursor.getLong(cursor.getColumnIndex("session_id"));
        carId = cursor.getLong(cursor.getColumnIndex("car_id"));
        startTimestamp = cursor.getLong(cursor.getColumnIndex("timestamp_start"));
        endTimestamp = cursor.getLong(cursor.getColumnIndex("timestamp_end"));
        idleDuration = cursor.getLong(cursor.getColumnIndex("idle_duration"));
        distanceTraveled = cursor.getDouble(cursor.getColumnIndex("distance_traveled"));
        wotDuration = cursor.getLong(cursor.getColumnIndex("wot_duration"));
        avgEngineLoad = cursor.getDouble(cursor.getColumnIndex("avg_engine_load"));
        topSpeed = cursor.getDouble(cursor.getColumnIndex("top_speed"));
        avgSpeed = cursor.getDouble(cursor.getColumnIndex("avg_speed"));
        // top_rpm, avg_rpm and sampled_data_size are read as int and widened to long.
        topRpm = cursor.getInt(cursor.getColumnIndex("top_rpm"));
        avgRpm = cursor.getInt(cursor.getColumnIndex("avg_rpm"));
        topMaf = cursor.getDouble(cursor.getColumnIndex("top_maf"));
        avgMaf = cursor.getDouble(cursor.getColumnIndex("avg_maf"));
        topIat = cursor.getDouble(cursor.getColumnIndex("top_iat"));
        avgIat = cursor.getDouble(cursor.getColumnIndex("avg_iat"));
        topAfr = cursor.getDouble(cursor.getColumnIndex("top_afr"));
        lowAfr = cursor.getDouble(cursor.getColumnIndex("low_afr"));
        warmUpDuration = cursor.getLong(cursor.getColumnIndex("warm_up_duration"));
        topAat = cursor.getDouble(cursor.getColumnIndex("top_aat"));
        lowAat = cursor.getDouble(cursor.getColumnIndex("low_aat"));
        topCoolant = cursor.getDouble(cursor.getColumnIndex("top_coolant"));
        sampledDataSize = cursor.getInt(cursor.getColumnIndex("sampled_data_size"));
        consumedGallons = cursor.getDouble(cursor.getColumnIndex("consumed_gallons"));
        refuelTimestamp = cursor.getLong(cursor.getColumnIndex("refuel_timestamp"));
        // Any positive stored value counts as deleted; 0 or a negative value does not.
        deleted = cursor.getInt(cursor.getColumnIndex("deleted")) > 0;
        duration = endTimestamp - startTimestamp;
    }

    public long getSampledDataSize() {
        return sampledDataSize;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public long getSessionId() {
        return sessionId;
    }

    /**
     * Inclusive range check that does not use the record's fields: -40 and 215 pass, while -40.5
     * and 215.1 fail.
     */
    public boolean isValidTemperature(double temperature) {
        return temperature <= 215 && temperature >= -40;
    }

    public long getCarId() {
        return carId;
    }

    public long getIdleDuration() {
        return idleDuration;
    }

    public double getDistanceTraveled() {
        return distanceTraveled;
    }

    public double getTopSpeed() {
        return topSpeed;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public long getTopRpm() {
        return topRpm;
    }

    public long getAvgRpm() {
        return avgRpm;
    }

    public double getTopMaf() {
        return topMaf;
    }

    public double getAvgMaf() {
        return avgMaf;
    }

    public double getTopIat() {
        return topIat;
    }

    public double getAvgIat() {
        return avgIat;
    }

    public double getTopAfr() {
        return topAfr;
    }

    public double getLowAfr() {
        return lowAfr;
    }

    public double getTopCoolant() {
        return topCoolant;
    }

    public long getWarmUpDuration() {
        return warmUpDuration;
    }

    public double getConsumedGallons() {
        return consumedGallons;
    }

    public double getAvgFuelEconomy() {
        // Returns 0 when consumedGallons is zero or negative, which avoids dividing by zero; 30
        // distance over 1.5 gives 20.
        return getConsumedGallons() > 0 ? getDistanceTraveled() / getConsumedGallons() : 0;
    }

    public long getRefuelTimestamp() {
        return refuelTimestamp;
    }

    public double getTopAat() {
        return topAat;
    }

    public double getLowAat() {
        return lowAat;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public long getDuration() {
        return duration;
    }

    public long getWotDuration() {
        return wotDuration;
    }

    public double getAvgEngineLoad() {
        return avgEngineLoad;
    }
}
