/*
 * Reacts to the server's reply to a car update by setting the sync flag on exactly one car row,
 * chosen by the ID given at construction; an error reply throws before anything is written.
 */
package com.obvaza.processor;

import android.content.ContentValues;
import android.net.Uri;

import com.obvaza.response.SimpleResponse;
import com.obvaza.error.ServerResponseException;
import com.obvaza.provider2.MyCarTable;

/**
 * Marks a car as synced once the server confirmed its update.
 */
public class CarUpdateProcessor extends BaseResponseProcessor<SimpleResponse> {
    
    /**
     * Local CCT_id of the car whose update was sent; it is the only filter for the update below.
     */
    private long cctId;
    
    public CarUpdateProcessor(long cctId) {
        this.cctId = cctId;
    }
    
    @Override
    protected String getIdColumn() {
        return "CCT_id";
    }
    
    @Override
    protected Uri getContentUri() {
        return MyCarTable.getContentUri("com.obvaza");
    }

    @Override
    public void process(SimpleResponse response) {
        if (response == null) throw new IllegalStateException("CarUpdateResponseProcessor:: processor received a null response data");
        if (!response.isOk()) throw new ServerResponseException(response.getReason());
        
        // The numeric ID is concatenated straight into the where clause, so no selection arguments
        // are passed.
        final String SELECTION = "CCT_id=" + cctId;
        
        final ContentValues values = new ContentValues();
        values.put("CCT_Car_is_synced", 1);
        
        getResolver().update(getContentUri(), values, SELECTION, null);
    }
}
