/*
 * Completes the upload of a fuel record. After an OK reply that carries an insert ID, the row
 * stored under the local ID has its GAS_ID replaced by the server's ID. The same single update
 * marks the row as synced.
 */
package com.obvaza.processor;

import android.content.ContentValues;
import android.net.Uri;

import com.obvaza.response.ItemInfoResponse;
import com.obvaza.error.ServerResponseException;
import com.obvaza.provider2.GasTable;

/**
 * Assigns the server ID to a locally created fuel record and marks it as synced.
 */
public class FuelCreateProcessor extends BaseResponseProcessor<ItemInfoResponse> {
    
    /**
     * ID the row was stored under before the upload; it is used only to find that row.
     */
    long fuelId;
    
    public FuelCreateProcessor(long fuelId) {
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
    public void process(ItemInfoResponse response) {
        if (response == null) throw new IllegalStateException("FuelCreateResponseProcessor:: processor received a null response data");
        if (!response.isOk()) throw new ServerResponseException(response.getReason());
        // Without an insert ID there is nothing to rekey the row with, so processing stops before
        // the update.
        if (!response.getPayload().hasId()) throw new IllegalStateException("FuelCreateResponseProcessor:: cannot process invalid payload");

        final ContentValues values = new ContentValues();
        // This overwrites the key itself: a row stored under 7 becomes 1532 if the server returned
        // 1532.
        values.put("GAS_ID", response.getPayload().getLastInsertId());
        values.put("Gas_is_synced", 1);

        final String WHERE = "GAS_ID" + " = " + fuelId;

        getResolver().update(GasTable.getContentUri("com.obvaza"), values, WHERE, null);
    }
}
