package com.obvaza.processor;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.obvaza.model2.SyncStatus;
import com.obvaza.response.EntryListResponse;
import com.obvaza.application.CommentRepository;
import com.obvaza.error.ServerResponseException;
import com.obvaza.provider2.CommTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the community entries received from the server, inserting new ones
 * and updating those already in the local database.
 */
public class CommunityMetaProcessor extends BaseResponseProcessor<EntryListResponse> {
    
    @Override
    protected String getIdColumn() {
        return "CommID";
    }
    
    @Override
    protected Uri getContentUri() {
        return CommTable.getContentUri("com.obvaza");
    }
    
    @Override
    public void process(EntryListResponse response) throws OperationApplicationException, RemoteException {
        if (response == null) throw new IllegalStateException("CommunityMetaProcessor:: processor received a null response data");
        if (!response.isOk()) throw new ServerResponseException(response.getReason());

        // List of ids that we have stored in the local database
        final List<Integer>      idsInDatabase = CommentRepository.getInstance().getCommentIntIds();
        final List<SyncStatus>   syncResults   = response.getPayload();
        // List of content values to be inserted into our database
        final List<ContentValues> inserts      = new ArrayList<>();
        // List of operations to update data in database
        final List<ContentProviderOperation> operations = new ArrayList<>();
        
        // Iterate through each received entry
        for (SyncStatus result : syncResults) {
            // Create ContentValues
            final ContentValues values = new ContentValues();
            values.put("CommID", result.getId());
            values.put("CommViewCount", result.getVehicleVersion());
            values.put("CommLikeCount", result.getListVersion());
            values.put("CommDislikeCount", result.getDataVersion());
            values.put("CommDate", result.getUpdateDate());
            values.put("CommTime", result.getUpdateTime());
            values.put("CommRetrievalTimeStamp", System.currentTimeMillis());
            
            // Determine whether ContentValue should be insert OR updated
            if (!idsInDatabase.contains(result.getId())) {
                inserts.add(values);
            } else {
               final String SELECTION = "CommID" +  "=" + result.getId();

                final ContentProviderOperation operation = ContentProviderOperation.newUpdate(getContentUri())
                        .withSelection(SELECTION, null)
                        .withValues(values)
                        .withYieldAllowed(true)
                        .build();
                
                operations.add(operation);
            }
        }
        
        if (inserts.size() > 0) {
            getResolver().bulkInsert(getContentUri(), inserts.toArray(new ContentValues[inserts.size()]));
        }
        
        if (operations.size() > 0) {
            getResolver().applyBatch("com.obvaza", new ArrayList<>(operations));
        }
    }
}
