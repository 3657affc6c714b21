/*
 * Holds one trip session summary for a car, decoded by Gson from camelCase keys: start and end
 * timestamps, durations, distance, speed, load, rpm, MAF, IAT, AFR, AAT and coolant figures,
 * consumed gallons, a refuel timestamp and sampledData. Nothing is computed or checked here, and
 * every getter returns its field, so a missing key reads as 0.
 */
package com.obvaza.model2;

import com.google.gson.annotations.SerializedName;

public class TripSession extends BaseEntity {
    @SerializedName(value = "sessionId")
    protected long sessionId;
    @SerializedName(value = "carId")
    protected long carId;
    /**
     * Trip length is not stored. A caller derives it as endTimestamp minus startTimestamp, for
     * example 1000600 - 1000000 = 600 in the timestamps' unit, and nothing here ensures the end is
     * not before the start.
     */
    @SerializedName(value = "startTimestamp")
    protected long startTimestamp;
    @SerializedName(value = "endTimestamp")
    protected long endTimestamp;
    /**
     * idleDuration, warmUpDuration and wotDuration are longs like the timestamps, while distance
     * and speeds are doubles.
     */
    @SerializedName(value = "idleDuration")
    protected long idleDuration;
    @SerializedName(value = "traveledDistance")
    protected double traveledDistance;
    @SerializedName(value = "topSpeed")
    protected double topSpeed;
    @SerializedName(value = "avgSpeed")
    protected double avgSpeed;
    @SerializedName(value = "avgLoad")
    protected double avgLoad;
    /**
     * topRpm and avgRpm are ints, unlike the other averages, so Gson needs whole numbers in the
     * JSON for them and fails on a fractional value such as 1500.5.
     */
    @SerializedName(value = "topRpm")
    protected int topRpm;
    @SerializedName(value = "avgRpm")
    protected int avgRpm;
    @SerializedName(value = "topMaf")
    protected double topMaf;
    @SerializedName(value = "avgMaf")
    protected double avgMaf;
    @SerializedName(value = "topIat")
    protected double topIat;
    @SerializedName(value = "avgIat")
    protected double avgIat;
    /**
     * AFR and AAT keep a top and a low value instead of an average.
     */
    @SerializedName(value = "topAfr")
    protected double topAfr;
    @SerializedName(value = "lowAfr")
    protected double lowAfr;
    @SerializedName(value = "topAat")
    protected double topAat;
    @SerializedName(value = "lowAat")
    protected double lowAat;
    @SerializedName(value = "topCoolant")
    protected double topCoolant;
    /**
     * Returned without conversion; a caller dividing traveledDistance 30 by consumedGallons 1.5
     * gets 20 distance units per gallon, and a zero gallons value would make that division
     * infinite.
     */
    @SerializedName(value = "consumedGallons")
    protected double consumedGallons;
    @SerializedName(value = "warmUpDuration")
    protected long warmUpDuration;
    @SerializedName(value = "wotDuration")
    protected long wotDuration;
    @SerializedName(value = "refuelTimestamp")
    protected long refuelTimestamp;
    @SerializedName(value = "sampledData")
    protected long sampledData;

    public long getSessionId() {
        return sessionId;
    }

    public long getCarId() {
        return carId;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public long getIdleDuration() {
        return idleDuration;
    }

    public double getTraveledDistance() {
        return traveledDistance;
    }

    public double getTopSpeed() {
        return topSpeed;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public double getAvgLoad() {
        return avgLoad;
    }

    public int getTopRpm() {
        return topRpm;
    }

    public int getAvgRpm() {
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

    public double getTopAat() {
        return topAat;
    }

    public double getLowAat() {
        return lowAat;
    }

    public double getTopCoolant() {
        return topCoolant;
    }

    public double getConsumedGallons() {
        return consumedGallons;
    }

    public long getWarmUpDuration() {
        return warmUpDuration;
    }

    public long getWotDuration() {
        return wotDuration;
    }

    public long getRefuelTimestamp() {
        return refuelTimestamp;
    }

    public long getSampledData() {
        return sampledData;
    }
}
