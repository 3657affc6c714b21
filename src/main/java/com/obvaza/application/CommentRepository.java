/*
 * Process-wide access point for community comments stored behind a content provider, with
 * deduplicated background downloads of comment metadata and photos. requestMetaData and
 * requestPhotoString mark an id as pending and queue a fetch task on the secondary pool. That task
 * posts a cleanup to the main thread that unmarks the id; while it is pending, repeat requests for
 * the same id are dropped. The other methods query or clear the comment tables directly on the
 * calling thread and return plain values or LookupItem objects.
 */
package com.obvaza.application;

import android.content.ContentResolver;
import android.database.Cursor;

import com.obvaza.model.LookupItem;
import com.obvaza.provider2.CommTable;
import com.obvaza.provider2.CommentTable;
import com.obvaza.store.CommunityPhotoUpdater;
import com.obvaza.store.CommunityPostUpdater;
import com.obvaza.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class CommentRepository
{

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static CommentRepository getInstance()
    {
        if (instance == null)
            instance = new CommentRepository();
        return instance;
    }

    private CommentRepository()
    {
        this.metaStore = new CommunityPostUpdater();
        this.photoStore = new CommunityPhotoUpdater();
        this.pendingMetaIds = new ArrayList<Long>();
        this.pendingPhotoIds = new ArrayList<Long>();
    }

    private ContentResolver getResolver()
    {
        return ObvaZaApplication.getInstance().getContentResolver();
    }

    public void requestMetaData(long id)
    {
        // A request is dropped while the same id is still pending. For example, a second call for
        // id 42 made before the first fetch's cleanup has run only logs and returns.
        if (this.pendingMetaIds.contains(id))
        {
            AppLogger.logDebug(TAG, "requestMetaData: already requested");
            return;
        }
        // Marked before the task is queued, so a call made while the task waits in the queue is
        // also dropped.
        this.pendingMetaIds.add(id);
        TaskExecutor.getInstance().submitSecondary(new CommentMetaFetchTask(this, id));
    }

    public void requestPhotoString(long id)
    {
        // Same deduplication as requestMetaData, but tracked in a separate list, so a metadata
        // request and a photo request for one id do not block each other.
        if (this.pendingPhotoIds.contains(id))
        {
            AppLogger.logDebug(TAG, "requestPhotoString: already requested");
            return;
        }
        this.pendingPhotoIds.add(id);
        TaskExecutor.getInstance().submitSecondary(new CommentPhotoFetchTask(this, id));
    }

    /**
     * A null selection deletes every row in the comment table.
     */
    public void deleteAll()
    {
        getResolver().delete(CommTable.getContentUri("com.obvaza"), null, null);
    }

    public LookupItem getComment(long id)
    {
        // The id is a long, so concatenation yields a plain numeric comparison.
        String selection = "CommID=" + id;
        // If several rows share the id, the newest by date and then time is used.
        Cursor cursor = getResolver().query(CommTable.getContentUri("com.obvaza"), CommTable.fullProjection, selection, null, "CommDate DESC, CommTime DESC");
        // Returned even when no row matches, so callers get an empty item rather than null.
        LookupItem item = new LookupItem();
        if (cursor.moveToFirst())
        {
            // LookupItem fields carry the comment columns. Description goes to label and title to
            // code. View, like and dislike counts go to start year, end year and sort order. Date
            // goes to description and time to notes.
            item.setId(cursor.getInt(cursor.getColumnIndex("CommID")));
            item.setName(cursor.getString(cursor.getColumnIndex("CommUserName")));
            item.setLabel(cursor.getString(cursor.getColumnIndex("CommDesc")));
            item.setCode(cursor.getString(cursor.getColumnIndex("CommTitle")));
            item.setStartYear(cursor.getInt(cursor.getColumnIndex("CommViewCount")));
            item.setEndYear(cursor.getInt(cursor.getColumnIndex("CommLikeCount")));
            item.setSortOrder(cursor.getInt(cursor.getColumnIndex("CommDislikeCount")));
            item.setDescription(cursor.getString(cursor.getColumnIndex("CommDate")));
            item.setNotes(cursor.getString(cursor.getColumnIndex("CommTime")));
        }
        cursor.close();
        return item;
    }

    public LookupItem getCommentWithPhoto(long id)
    {
        String selection = "CommID=" + id;
        // A null projection returns every column, which this method needs for CommPhotoStr.
        Cursor cursor = getResolver()
                .query(CommTable.getContentUri("com.obvaza"), null, selection, null, "CommDate DESC, CommTime DESC");
        LookupItem item = new LookupItem();
        if (cursor.moveToFirst())
        {
            item.setId(cursor.getInt(cursor.getColumnIndex("CommID")));
            item.setName(cursor.getString(cursor.getColumnIndex("CommUserName")));
            item.setLabel(cursor.getString(cursor.getColumnIndex("CommDesc")));
            item.setCode(cursor.getString(cursor.getColumnIndex("CommTitle")));
            item.setStartYear(cursor.getInt(cursor.getColumnIndex("CommViewCount")));
            item.setEndYear(cursor.getInt(cursor.getColumnIndex("CommLikeCount")));
            item.setSortOrder(cursor.getInt(cursor.getColumnIndex("CommDislikeCount")));
            item.setDescription(cursor.getString(cursor.getColumnIndex("CommDate")));
            item.setNotes(cursor.getString(cursor.getColumnIndex("CommTime")));
            // The photo string travels in the item's make field.
            item.setMake(cursor.getString(cursor.getColumnIndex("CommPhotoStr")));
        }
        cursor.close();
        return item;

    }

    /**
     * Returns the stored photo string for a comment, or null when no row matches.
     */
    public String getPhotoString(long id)
    {
        String selection = "CommID=" + id;

        String photoStr = null;
        Cursor cursor = null;
        try {
            cursor = getResolver().query(CommTable.getContentUri("com.obvaza"), CommTable.photoProjection, selection, null, null);

            // A null cursor means the provider query failed. It is reported as
            // IllegalStateException rather than returned as null, which would look like a missing
            // photo.
            if (cursor == null)
                throw new IllegalStateException(TAG + ":: cannot access database");

            if (cursor.moveToFirst()) {
                photoStr = cursor.getString(cursor.getColumnIndex("CommPhotoStr"));
            }

        } finally {
            // Closes the cursor on both the normal and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }

        return photoStr;
    }

    /**
     * Reads the CommentID column of the separate comment table, whereas getCommentIntIds reads
     * CommID from the main comment table.
     */
    public List<Long> getCommentIds()
    {
        Cursor cursor = getResolver().query(CommentTable.getContentUri("com.obvaza"), null, null, null, null);
        if (cursor == null)
            throw new IllegalStateException(TAG + ":: cannot access database");

        // Presized to the row count; an empty table gives an empty list.
        List<Long> ids = new ArrayList<Long>(cursor.getCount());
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(cursor.getColumnIndex("CommentID")));
        }
        cursor.close();
        return ids;
    }

    public List<Integer> getCommentIntIds()
    {
        List<Integer> ids = new ArrayList<Integer>();

        // The projection is limited to the id columns.
        Cursor cursor = getResolver().query(CommTable.getContentUri("com.obvaza"), CommTable.idAndCommIdProjection, null, null, null);

        if (cursor == null)
            throw new IllegalStateException(TAG + ":: cannot access database");

        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(cursor.getColumnIndex("CommID")));
        }
        cursor.close();
        return ids;
    }

    private static final String TAG = "o";
    private static CommentRepository instance;
    CommunityPostUpdater metaStore;
    CommunityPhotoUpdater photoStore;
    List<Long> pendingMetaIds;
    List<Long> pendingPhotoIds;
}
