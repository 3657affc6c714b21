/*
 * Builds a login-only POST deleting one odometer reading by its ID, with a sync timestamp, both
 * sent as JSON numbers.
 */
package com.obvaza.api;

public class DeleteOdometerRequest extends ApiRequest {

    public DeleteOdometerRequest(long odometerId, long syncTimestamp) {
        setAction(RequestUrls.buildV4Url("deleteodometer"));
        putDouble("odoId", odometerId);
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
