/*
 * Applies the server's reply for a newly created odometer reading. A reading held under ID 0 is
 * passed to OdometerRepository.markDeleted. Any other reading has its OdoId replaced by the
 * server's insert ID and is flagged as synced.
 */
package com.obvaza.processor;

import android.content.ContentValues;
import android.net.Uri;

import com.obvaza.model2.InsertResult;
import com.obvaza.response.ItemSingleResponse;
import com.obvaza.application.OdometerRepository;
import com.obvaza.error.ServerResponseException;
import com.obvaza.provider2.OdoTable;

public class OdometerCreateProcessor extends BaseResponseProcessor<ItemSingleResponse> {
    
    /**
     * Local ID of the reading that was sent; it selects both the branch and the row to update.
     */
    private long odometerId;
    
    public OdometerCreateProcessor(long odometerId) {
        this.odometerId = odometerId;
    }
    
    @Override
    protected String getIdColumn() {
        return "OdoId";
    }
    
    @Override
    protected Uri getContentUri() {
        return OdoTable.getContentUri("com.obvaza");
    }

    @Override
    public void process(ItemSingleResponse response) {
        if (response == null) throw new IllegalStateException("OdometerCreateResponseProcessor::process received a null response data");
        if (!response.isOk()) throw new ServerResponseException(response.getReason());

        // A record with ID 0 is marked as deleted instead of being updated
        if (this.odometerId == 0) {
            OdometerRepository.getInstance().markDeleted(this.odometerId);
        } else {
            final InsertResult result = response.getPayload();
            // A reply without a payload ends processing quietly, and the row keeps its old ID and
            // unsynced state.
            if (result == null) return;

            final String WHERE = "OdoId" + "=" + this.odometerId;
            final long insertId = result.getLastInsertId();
            final ContentValues values = new ContentValues();
            // Example: row 12 with server ID 340 ends up with OdoId 340 and OdoSynced 1.
            values.put("OdoId", insertId);
            values.put("OdoSynced", 1);

            getResolver().update(getContentUri(), values, WHERE, null);
        }
    }
}
