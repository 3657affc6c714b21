/*
 * Completes a comment post after the server has accepted it. The reply must carry a new ID. The
 * time of the last comment is then stamped in shared preferences, and a local comment row keyed by
 * the server's ID is inserted. The community ID, date, time and text come from the constructor;
 * the user name is read from the current user session when the reply is processed.
 */
package com.obvaza.processor;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;

import com.obvaza.response.ItemDetailResponse;
import com.obvaza.application.ServiceLocator;
import com.obvaza.error.ServerResponseException;
import com.obvaza.provider2.CommentTable;

public class CommentPostProcessor extends BaseResponseProcessor<ItemDetailResponse> {
    
    /**
     * These fields hold the comment exactly as it was posted, so the local row matches what was
     * sent.
     */
    private long  commentCommId;
    private String commentDate;
    private String commentTime;
    private String commentDesc;
    
    public CommentPostProcessor(long commCommId, String date, String time, String desc) {
        this.commentCommId = commCommId;
        this.commentDate = date;
        this.commentTime = time;
        this.commentDesc = desc;
    }
    
    @Override
    protected String getIdColumn() {
        return "CommentID";
    }
    
    @Override
    protected Uri getContentUri() {
        return CommentTable.getContentUri("com.obvaza");
    }
    
    @Override
    public void process(ItemDetailResponse response) {
        if (response == null) throw new IllegalStateException("CommentPostResponseProcessor:: processor received a null response data");
        if (!response.isOk()) throw new ServerResponseException(response.getReason());
        // A reply without an ID cannot key the local row, so it is rejected before any preference
        // or table write.
        if (!response.getPayload().hasId()) throw new IllegalStateException("CommentPostResponseProcessor:: cannot process invalid payload");

        SharedPreferences prefs = ServiceLocator.getPreferences();
        SharedPreferences.Editor prefEd = prefs.edit();
        prefEd.putLong("Pref_car_photo_comment_last_time", System.currentTimeMillis());
        // apply() writes asynchronously; because it runs before the insert, the timestamp stays
        // set even if the insert later fails.
        prefEd.apply();
        
        // The server-assigned ID becomes the local CommentID, so a later comment download updates
        // this row instead of inserting it again.
        final long commentId = response.getPayload().getLastInsertId();
        
        final ContentValues values = new ContentValues();
        values.put("CommentID", commentId);
        values.put("CommentCommID", this.commentCommId);
        values.put("CommentUserName", ServiceLocator.getUserSession().getUserName());
        values.put("CommentDate", this.commentDate);
        values.put("CommentTime", this.commentTime);
        values.put("CommentDesc", this.commentDesc);
        values.put("CommentRetrievalTimeStamp", System.currentTimeMillis());
        
        getResolver().insert(getContentUri(), values);
    }
}
