/*
 * Applies the repair list order returned by the server to the local repair list table. process
 * throws on a null or non-ok response, then builds one update per payload entry. Each update
 * writes the entry's list order into the row matching its car ID and list ID. All updates run
 * together as a single batch through the content resolver, after which the
 * PrefRepairListOrderChanged flag in the user preferences is cleared.
 */
package com.obvaza.processor;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.obvaza.model2.GarageEntry;
import com.obvaza.response.RepairOrderResponse;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.error.ServerResponseException;
import com.obvaza.provider2.RepairListTable;

import java.util.ArrayList;
import java.util.List;

/**
 * This is to handle server response about RepairComponent order change only
 */
public class RepairComponentOrderResponseProcessor extends BaseResponseProcessor<RepairOrderResponse> {
    @Override
    protected Uri getContentUri() {
        return RepairListTable.getContentUri("com.obvaza");
    }

    @Override
    protected String getIdColumn() {
        // Rows here are selected by car ID and list ID together in process, so no single ID column
        // name is returned.
        return null;
    }

    @Override
    public void process(RepairOrderResponse data) throws OperationApplicationException, RemoteException {
        if (data == null) {
            throw new IllegalArgumentException("RepairComponentOrderResponseProcessor:: process received a null response data");
        }

        if (!data.isOk()) {
            throw new ServerResponseException(data.getReason());
        }

        List<GarageEntry> entries = data.getPayload();
        ArrayList<ContentProviderOperation> opList = new ArrayList<>(entries.size());
        for (GarageEntry entry : entries) {
            // An invalid entry throws before any update is applied, because the batch only runs
            // after the whole loop.
            if (!entry.isValid()) {
                throw new IllegalStateException("RepairComponentOrderResponseProcessor:: cannot process invalid payload");
            }

            ContentValues values = new ContentValues();
            values.put("RepairListOrder", entry.getListOrder());

            String whereCond = "RepairCarId =" + entry.getCarId() +
                    " AND RepairListID=" + entry.getListId();

            // Yielding is allowed between operations, so a long batch can let other database work
            // proceed.
            ContentProviderOperation op = ContentProviderOperation.newUpdate(getContentUri())
                    .withSelection(whereCond, null)
                    .withValues(values)
                    .withYieldAllowed(true)
                    .build();

            opList.add(op);
        }

        // An empty payload skips the batch but still clears the flag below.
        if (opList.size() > 0) {
            ContentResolver resolver = getResolver();
            resolver.applyBatch("com.obvaza", opList);
        }

        // turn off flag
        ObvaZaApplication.getInstance().getUserPrefs()
                .edit().putBoolean("PrefRepairListOrderChanged", false).apply();
    }
}
