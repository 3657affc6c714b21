/*
 * Asks v4 "deletecarprofile" to remove one car, sending its id as cct_id and the sync timestamp,
 * both widened from long to double.
 */
package com.obvaza.api;

public class DeleteCarRequest extends ApiRequest {

    public DeleteCarRequest(long carId, long syncTimestamp) {

        setAction(RequestUrls.buildV4Url("deletecarprofile"));
        putDouble("cct_id", carId);
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
