/*
 * Builds a login-only POST changing an existing odometer reading by its ID; unlike the add
 * request, any updatedBy code is accepted.
 */
package com.obvaza.api;

public class UpdateOdometerRequest extends ApiRequest {

    public UpdateOdometerRequest(long odometerId, String date, String time, double odometer, int updatedBy, long syncTimestamp) {
        setAction(RequestUrls.buildV4Url("updateodometer"));
        putDouble("odoId", odometerId);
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
