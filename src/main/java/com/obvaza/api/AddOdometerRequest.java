/*
 * Builds a login-only POST that records a car's odometer reading with the session user ID and a
 * sync timestamp.
 */
package com.obvaza.api;

public class AddOdometerRequest extends ApiRequest {

    public AddOdometerRequest(long carId, String date, String time, double odometer, int updatedBy, long syncTimestamp) {
        setAction(RequestUrls.buildV4Url("addodometer"));
        // Codes 0, 1 and 5 are refused with IllegalStateException; any other value passes.
        // setAction runs first, so a missing login is reported before a bad code.
        switch (updatedBy) {
            case 0:
            case 1:
            case 5:
                throw new IllegalStateException("Illegal updatedBy type");
            default:
                break;
        }

        putInt("userId", getUserId());
        putDouble("carId", carId);
        putString("date", date);
        putString("time", time);
        putDouble("odo", odometer);
        putInt("by", updatedBy);
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
