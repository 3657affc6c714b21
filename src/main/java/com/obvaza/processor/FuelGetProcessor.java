/*
 * Brings the local fuel table in line with the server's list. Each fill-up is mapped to a full row
 * marked as synced and not deleted. The row goes to a bulk insert or to an update batch, depending
 * on whether its ID is among the active IDs from FuelManager. After both writes, each ID in that
 * local list that the server did not send is deleted.
 */
package com.obvaza.processor;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.obvaza.model2.GasFillup;
import com.obvaza.response.ComponentListResponse;
import com.obvaza.application.FuelManager;
import com.obvaza.error.ServerResponseException;
import com.obvaza.provider2.GasTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the fuel records received from the server and deletes local
 * records that the server no longer returns.
 */
public class FuelGetProcessor extends BaseResponseProcessor<ComponentListResponse> {
    
    /**
     * Collects every ID seen in the response; the cleanup pass treats any local ID absent from it
     * as gone on the server.
     */
    private List<Long> fuelIds = new ArrayList<>();
    
    @Override
    protected String getIdColumn() {
        return "GAS_ID";
    }
    
    @Override
    protected Uri getContentUri() {
        return GasTable.getContentUri("com.obvaza");
    }

    @Override
    public void process(ComponentListResponse response) throws OperationApplicationException, RemoteException {
        if (response == null) throw new IllegalStateException("FuelGetResponseProcessor::process received a null response data");
        if (!response.isOk()) throw new ServerResponseException(response.getReason());
        
        final List<ContentValues> insertOps = new ArrayList<>();
        final List<ContentProviderOperation> updateOps = new ArrayList<>();
        // IDs currently stored in the database
        final List<Long> fuelsInDatabase = FuelManager.getInstance().getActiveFuelIds();

        for (GasFillup fuel : response.getPayload()) {
            final ContentValues values = new ContentValues();
            values.put("GAS_ID", fuel.getId());
            values.put("Gas_cct_id", fuel.getCarId());
            values.put("Gas_date", fuel.getDate());
            values.put("Gas_date_to", fuel.getDateTo());
            values.put("Gas_time", fuel.getTime());
            values.put("Gas_type", fuel.getType());
            values.put("Gas_price", fuel.getPrice());
            values.put("Gas_unit_price", fuel.getUnitPrice());
            values.put("Gas_mileage", fuel.getMileage());
            values.put("Gas_mileage_real", fuel.getMileage());
            values.put("Gas_station", fuel.getStation());
            values.put("Gas_note", fuel.getNote());
            values.put("Gas_station_lat", fuel.getLat());
            values.put("Gas_station_lon", fuel.getLng());
            values.put("Gas_create_timestamp", fuel.getCreateTimestamp());
            values.put("Gas_last_modified", fuel.getLastModified());
            values.put("Gas_fill_status", fuel.getFillStatus());
            values.put("Gas_prev_skipped", fuel.getPreviousSkipped());
            // Server rows are stored as synced with the delete flag cleared, and these values
            // overwrite the local flags when the row already exists.
            values.put("Gas_is_synced", 1);
            values.put("Gas_delete", 0);
            
            fuelIds.add(fuel.getId());
                
            if (!fuelsInDatabase.contains(fuel.getId())) {
                // Appending the new ID sends a repeated ID later in the same payload to the update
                // path instead of a second insert. The ID also survives the delete pass, since it
                // is in fuelIds too.
                fuelsInDatabase.add(fuel.getId());
                insertOps.add(values);
            } else {
                final String WHERE = "GAS_ID" + "=" + fuel.getId();

                // Allowing yield lets the provider release its transaction between operations of a
                // long batch.
                final ContentProviderOperation operation = ContentProviderOperation.newUpdate(getContentUri())
                        .withSelection(WHERE, null)
                        .withValues(values)
                        .withYieldAllowed(true)
                        .build();
                
                updateOps.add(operation);
            }
        }
        
        if (insertOps.size() != 0) {
            getResolver().bulkInsert(getContentUri(), insertOps.toArray(new ContentValues[insertOps.size()]));
        }
        
        if (updateOps.size() > 0) {
            getResolver().applyBatch("com.obvaza", new ArrayList<>(updateOps));
        }
        
        // Example: locally active {1, 2} and server {2, 3} give an insert of 3, an update of 2 and
        // a list of {1, 2, 3}; only 1 is deleted. An empty payload deletes every active record.
        for (Long fuelId : fuelsInDatabase) {
            if (!fuelIds.contains(fuelId)) {
                final String WHERE = "GAS_ID" + "=" + fuelId;
                // Deletes are issued one call per stale ID, after the inserts and updates are
                // written.
                getResolver().delete(getContentUri(), WHERE, null);
            }
        }
    }
}
