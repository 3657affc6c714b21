/*
 * Removes one fuel entry through v4 "deletegas", sending its id as gasid (widened to double), the
 * base request's user id and the sync timestamp.
 */
package com.obvaza.api;

public class DeleteFuelRequest extends ApiRequest {

    public DeleteFuelRequest(long fuelId, long syncTimestamp) {

        setAction(RequestUrls.buildV4Url("deletegas"));
        putDouble("gasid", fuelId);
        putInt("userid", getUserId());
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
