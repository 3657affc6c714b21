/*
 * Turns a recorded OBD session into a login-only POST of its summary statistics, one JSON field
 * per speed, engine, temperature, fuel and timing figure.
 */
package com.obvaza.api;

import com.obvaza.obd.SessionRecord;

public class AddObdSummaryRequest extends ApiRequest {

    public AddObdSummaryRequest(SessionRecord session) {
        // Only sessions whose ID is zero or below may be uploaded; a positive ID makes the
        // constructor throw before any field is set.
        if (session.getSessionId() > 0) {
            throw new IllegalArgumentException("cannot upload summary with session ID larger than 0");
        }

        setAction(RequestUrls.buildV4Url("addobdsummary"));
        // IDs, timestamps and measurements go out through putDouble as JSON numbers, which hold
        // whole values exactly up to 2^53.
        putDouble("carId", session.getCarId());
        putDouble("startTimestamp", session.getStartTimestamp());
        putDouble("endTimestamp", session.getEndTimestamp());
        putDouble("idleDuration", session.getIdleDuration());
        putDouble("traveledDistance", session.getDistanceTraveled());
        putDouble("topSpeed", session.getTopSpeed());
        putDouble("avgSpeed", session.getAvgSpeed());
        putDouble("avgLoad", session.getAvgEngineLoad());
        // The RPM figures are cast to int, which drops the fraction, so a top RPM of 6250.8 is
        // sent as 6250.
        putInt("topRpm", (int) session.getTopRpm());
        putInt("avgRpm", (int) session.getAvgRpm());
        putDouble("topMaf", session.getTopMaf());
        putDouble("avgMaf", session.getAvgMaf());
        putDouble("topIat", session.getTopIat());
        putDouble("avgIat", session.getAvgIat());
        putDouble("topAfr", session.getTopAfr());
        putDouble("lowAfr", session.getLowAfr());
        putDouble("topAat", session.getTopAat());
        putDouble("lowAat", session.getLowAat());
        putDouble("topCoolant", session.getTopCoolant());
        putDouble("consumedGallons", session.getConsumedGallons());
        putDouble("warmUpDuration", session.getWarmUpDuration());
        putDouble("wotDuration", session.getWotDuration());
        putDouble("refuelTimestamp", session.getRefuelTimestamp());
        // The sampled data size is narrowed with an int cast in the same way before sending.
        putInt("sampledData", (int) session.getSampledDataSize());
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
