/*
 * Marks one fuel record as synced once the server acknowledges an edit; only the sync flag
 * changes, so the other columns keep the values sent from the device.
 */
package com.obvaza.processor;

import android.content.ContentValues;
import android.net.Uri;

import com.obvaza.response.AckResponse;
import com.obvaza.error.ServerResponseException;
import com.obvaza.provider2.GasTable;

public class FuelUpdateProcessor extends BaseResponseProcessor<AckResponse> {
    
    /**
     * ID of the edited row, matched against GAS_ID.
     */
    long fuelId;
    
    public FuelUpdateProcessor(long fuelId) {
        this.fuelId = fuelId;
    }
    
    @Override
    protected String getIdColumn() {
        return "GAS_ID";
    }
    
    @Override
    protected Uri getContentUri() {
        return GasTable.getContentUri("com.obvaza");
    }

    @Override
    public void process(AckResponse response) {
        if (response == null) throw new IllegalStateException("FuelUpdateResponseProcessor:: processor received a null response data");
        if (!response.isOk()) throw new ServerResponseException(response.getReason());

        final ContentValues values = new ContentValues();
        values.put("Gas_is_synced", 1);

        final String WHERE = "GAS_ID" + " = " + fuelId;

        // An error reply throws before this point, so the flag stays unset and the record still
        // counts as unsynced.
        getResolver().update(getContentUri(), values, WHERE, null);
    }
}
