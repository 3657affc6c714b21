/*
 * Packs an edited Fuel entry into a v4 "updategas" call. It sends the same fields as
 * AddFuelRequest plus gas_id first, each turned into text by String.valueOf; login is required.
 */
package com.obvaza.api;

import com.obvaza.model.Fuel;

public class UpdateFuelRequest extends ApiRequest {

    public UpdateFuelRequest(Fuel data, long syncTimestamp) {

        setAction(RequestUrls.buildV4Url("updategas"));
        // gas_id is the only field AddFuelRequest does not send.
        putString("gas_id", String.valueOf(data.getGasId()));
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
        // The sync timestamp goes as a number, widened from long to double.
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
