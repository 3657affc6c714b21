/*
 * Keeps one photo string per user name in the user photo table: savePhoto asks photoExists whether
 * a row for that name is stored, then updates it or inserts a new one, refreshing the timestamp
 * either way.
 */
package com.obvaza.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.obvaza.provider2.UserPhotoTable;
import com.obvaza.util.AppLogger;
import com.obvaza.util.StringUtils;

public class UserPhotoWriter {

    public static final String TAG = "g";

    private String authority = "com.obvaza";
    private ContentResolver resolver;

    public UserPhotoWriter(Context context) {
        this.resolver = context.getContentResolver();
    }

    public boolean savePhoto(String photoStr, String userName) {

        // An empty photo or user name returns false without touching the table; any exception
        // during the query or write is logged and also returns false.
        if (StringUtils.isEmpty(photoStr) || StringUtils.isEmpty(userName)) {
            return false;
        }

        try {

            ContentValues values = new ContentValues();

            values.put("UPTID", 0);
            values.put("UPTUserName", userName);
            values.put("UPTPhotoStr", photoStr);
            values.put("UPTTimeStamp", System.currentTimeMillis());

            boolean isExisted = photoExists(userName);

            if (!isExisted) {
                resolver.insert(UserPhotoTable.getContentUri(authority), values);
            } else {
                // sqlEscapeString quotes the user name so it forms a single SQL string literal in
                // the selection.
                String where = "UPTUserName=" +
                        DatabaseUtils.sqlEscapeString(userName);
                resolver.update(UserPhotoTable.getContentUri(authority), values, where, null);
            }

        } catch (Exception ex) {
            AppLogger.logDebug(TAG, ex.toString());
            return false;
        }

        return true;
    }

    private Boolean photoExists(String userName) {

        // Only the UPTID column is fetched, since the result depends solely on whether a first row
        // exists.
        String[] projection = new String[]{"UPTID"};

        String where = "UPTUserName=" +
                DatabaseUtils.sqlEscapeString(userName);

        Cursor c = resolver.query(UserPhotoTable.getContentUri(authority),
                projection, where, null, null);

        Boolean isExisted = c.moveToFirst();

        c.close();

        return isExisted;
    }

}
