/*
 * Packs a Fuel entry into a v4 "addgas" call. Each fuel field is turned into text with
 * String.valueOf and stored under the server's parameter name. The sync timestamp goes last as a
 * number, and the call is marked as needing login.
 */
package com.obvaza.api;

import com.obvaza.model.Fuel;

public class AddFuelRequest extends ApiRequest {

    public AddFuelRequest(Fuel data, long syncTimestamp) {

        setAction(RequestUrls.buildV4Url("addgas"));
        putString("cct_id", String.valueOf(data.getCctId()));
        putString("date", String.valueOf(data.getDate()));
        putString("date_to", String.valueOf(data.getDateTo()));
        putString("time", String.valueOf(data.getTime()));
        putString("type", String.valueOf(data.getGasType()));
        putString("price", String.valueOf(data.getTotalPrice()));
        putString("unitprice", String.valueOf(data.getPricePerUnit()));
        putString("station", String.valueOf(data.getStation()));
        putString("mileage", String.valueOf(data.getOdometer()));
        putString("fill_status", String.valueOf(data.getFillStatus()));
        putString("previous_skipped", String.valueOf(data.getMissedPrevLog()));
        putString("note", String.valueOf(data.getNote()));
        putString("lat", String.valueOf(data.getLat()));
        putString("lng", String.valueOf(data.getLng()));
        putString("create_timestamp", String.valueOf(data.getCreateTimestamp()));
        putString("last_modified", String.valueOf(data.getLastModified()));
        // The long timestamp widens to double here, which keeps every value up to 2^53 exact.
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
