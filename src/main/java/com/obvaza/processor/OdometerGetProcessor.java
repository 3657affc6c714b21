/*
 * Stores the server's odometer readings and prunes local check-ins that the server no longer has.
 * Each reading becomes a synced, not-deleted row. All the rows go to the odometer table in one
 * bulk insert, with no check for existing IDs. Then each active check-in from OdometerRepository
 * whose aux ID is missing from the downloaded IDs is deleted through the repository.
 */
package com.obvaza.processor;

import android.content.ContentValues;
import android.net.Uri;

import com.obvaza.model2.OdometerReading;
import com.obvaza.response.CheckedListResponse;
import com.obvaza.application.OdometerRepository;
import com.obvaza.error.ServerResponseException;
import com.obvaza.model.CheckIn;
import com.obvaza.provider2.OdoTable;

import java.util.ArrayList;
import java.util.List;

public class OdometerGetProcessor extends BaseResponseProcessor<CheckedListResponse> {
    
    @Override
    protected String getIdColumn() {
        return "OdoId";
    }
    
    @Override
    protected Uri getContentUri() {
        return OdoTable.getContentUri("com.obvaza");
    }

    @Override
    public void process(CheckedListResponse response) {
        if (response == null) throw new IllegalStateException("OdometerGetResponseProcessor::process received a null response data");
        if (!response.isOk()) throw new ServerResponseException(response.getReason());
        
        final List<OdometerReading> odometers = response.getPayload();
        // Both lists are sized to the payload, because each reading adds exactly one ID and one
        // row.
        final List<Long> updatedIds = new ArrayList<>(odometers.size());
        final List<ContentValues> values = new ArrayList<>(odometers.size());
        
        for (final OdometerReading odometer : odometers) {
            updatedIds.add(odometer.getId());
            
            final ContentValues valueObj = new ContentValues();
            valueObj.put("OdoId", odometer.getId());
            valueObj.put("OdoCctId", odometer.getCarId());
            valueObj.put("OdoDate", odometer.getDate());
            valueObj.put("OdoTime", odometer.getTime());
            valueObj.put("OdoUpdatedBy", odometer.getUpdatedBy());
            valueObj.put("OdoValue", odometer.getOdometer());
            valueObj.put("OdoSynced", 1);
            valueObj.put("OdoDeleted", 0);
            
            values.add(valueObj);
        }
        
        if (values.size() > 0) {
            // The insert is skipped for an empty payload, but the cleanup below still runs.
            getResolver().bulkInsert(getContentUri(), values.toArray(new ContentValues[values.size()]));
        }

        // Remove local check-ins whose aux ID was not returned by the server
        final List<CheckIn> checkins = OdometerRepository.getInstance().getActive();
        
        for (CheckIn check : checkins) {
            // The test uses only IDs from this response, so an empty payload deletes every active
            // check-in.
            if (!updatedIds.contains(check.getAuxId())) {
                OdometerRepository.getInstance().deleteById(check.getAuxId());
            }
        }
    }
}
