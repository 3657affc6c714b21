/*
 * Merges a downloaded list of comments into the local comment table. Each comment becomes a row of
 * values. If its ID is already among the local IDs read from CommentRepository before the loop, it
 * becomes an update operation. Otherwise it is collected for one bulk insert and also starts a
 * background service action that carries the author's user name. Inserts are written before
 * updates, in two separate resolver calls.
 */
package com.obvaza.processor;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.obvaza.model2.Comment;
import com.obvaza.response.ResultListResponse;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.CommentRepository;
import com.obvaza.error.ServerResponseException;
import com.obvaza.provider2.CommentTable;
import com.obvaza.util.ServiceLauncher;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class CommentGetProcessor extends BaseResponseProcessor<ResultListResponse> {
    
    @Override
    protected String getIdColumn() {
        return "CommentID";
    }
    
    @Override
    protected Uri getContentUri() {
        return CommentTable.getContentUri("com.obvaza");
    }
    
    @Override
    public void process(ResultListResponse response) throws OperationApplicationException, RemoteException, UnsupportedEncodingException {
        if (response == null) throw new IllegalStateException("CommentGetProcessor:: processor received a null response data");
        if (!response.isOk()) throw new ServerResponseException(response.getReason());
        
        // Local IDs are read once and not changed inside the loop, so every membership test sees
        // the table as it was before this response.
        final List<Long> commentIdsInDb = CommentRepository.getInstance().getCommentIds();
        final List<ContentProviderOperation> updates = new ArrayList<>();
        final List<ContentValues> inserts = new ArrayList<>();
        
        for (Comment data : response.getPayload()) {
            final ContentValues values = new ContentValues();
            values.put("CommentID", data.getId());
            values.put("CommentCommID", data.getProfileId());
            values.put("CommentUserName", data.getUsername());
            values.put("CommentDate", data.getDate());
            values.put("CommentTime", data.getTime());
            // Comment text arrives URL-encoded and is stored decoded, so "nice%20car" is stored as
            // "nice car"; the checked encoding exception has to be declared even though UTF-8 is
            // always available.
            values.put("CommentDesc", URLDecoder.decode(data.getText(), "UTF-8"));
            // Stamps each row with the device time of this download.
            values.put("CommentRetrievalTimeStamp", System.currentTimeMillis());
            
            if (commentIdsInDb.contains(data.getId())) {
                final String SELECTION = getIdColumn() + "=" + data.getId();
                
                // Allowing yield lets the provider release its transaction between operations of a
                // long batch.
                ContentProviderOperation operation = ContentProviderOperation.newUpdate(getContentUri())
                        .withSelection(SELECTION, null)
                        .withValues(values)
                        .withYieldAllowed(true)
                        .build();
                
                updates.add(operation);
            } else {
                inserts.add(values);
                
                // The action starts only for new comments, once per comment, so two new comments
                // by the same user launch it twice.
                Bundle extra = new Bundle();
                extra.putString("ExtraUserName", data.getUsername());
                ServiceLauncher.getInstance(ObvaZaApplication.getInstance()).startActionWithBundle("ASSGUP",
                        extra);
            }
        }
        
        if (inserts.size() > 0) {
            getResolver().bulkInsert(getContentUri(), inserts.toArray(new ContentValues[inserts.size()]));
        }
        
        if (updates.size() > 0) {
            // applyBatch requires an ArrayList, hence the copy; "com.obvaza" is the same authority
            // used to build the table URI.
            getResolver().applyBatch("com.obvaza", new ArrayList<>(updates));
        }
    }
}
