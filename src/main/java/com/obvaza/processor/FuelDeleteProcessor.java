/*
 * Removes a fuel record from the local table once the server has confirmed its deletion; because
 * the constructor checks the ID, a processor exists only for positive IDs.
 */
package com.obvaza.processor;

import android.net.Uri;

import com.obvaza.response.ActionResponse;
import com.obvaza.error.ServerResponseException;
import com.obvaza.provider2.GasTable;

public class FuelDeleteProcessor extends BaseResponseProcessor<ActionResponse> {
    
    private long fuelId;
    
    public FuelDeleteProcessor(long fuelId) {
        // IDs of 0 or below are refused at construction, so such a processor can never be created.
        if (fuelId <= 0) throw new IllegalArgumentException(
                "FuelDeleteResponseProcessor:: cannot request delete " +
                "with temporary ID");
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
    public void process(ActionResponse response) {
        if (response == null) throw new IllegalStateException("FuelDeleteResponseProcessor:: processor received a null response data");
        if (!response.isOk()) throw new ServerResponseException(response.getReason());

        final String WHERE = "GAS_ID" + "=" +fuelId;


        // The delete runs only after the OK check, so an error reply leaves the local record in
        // place.
        getResolver().delete(getContentUri(), WHERE, null);

    }
}
