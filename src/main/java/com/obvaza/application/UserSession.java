/*
 * Exposes the logged-in user's details from user preferences, and that user's photo stored as a
 * base64 string in the user photo table. Photo downloads for any user name are deduplicated.
 * requestUserPhoto records the name and queues a fetch on the secondary pool, and the fetch's
 * main-thread cleanup removes the name. Login state depends only on the stored user id.
 */
package com.obvaza.application;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;

import com.obvaza.provider2.UserPhotoTable;
import com.obvaza.store.UserPhotoWriter;
import com.obvaza.util.AppLogger;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserSession
{

    public static final String TAG = "bc";

    public static UserSession getInstance()
    {
        if (instance == null)
            instance = new UserSession();
        return instance;
    }

    private UserSession()
    {
        this.requestedUsers = new ArrayList<String>();
        this.photoUploader = new UserPhotoWriter(ObvaZaApplication.getInstance());
    }

    final ObvaZaApplication getApplication()
    {
        return ObvaZaApplication.getInstance();
    }

    private SharedPreferences getPrefs()
    {
        return getApplication().getUserPrefs();
    }

    public boolean isLoggedIn()
    {
        // A stored id of -1, or no id at all, means logged out; any other value, including 0,
        // counts as logged in.
        return getPrefs().getInt("Pref_user_id", -1) != -1;
    }

    public int getUserId()
    {
        return getPrefs().getInt("Pref_user_id", -1);
    }

    public String getUserName()
    {
        // This getter and the ones below return an empty string when the key is absent.
        return getPrefs().getString("Pref_user_name", "");
    }

    public String getUserEmail()
    {
        return getPrefs().getString("Pref_user_email", "");
    }

    public String getUserPassword()
    {
        return getPrefs().getString("Pref_user_pwd", "");
    }

    public String getCreatedDate()
    {
        return getPrefs().getString("Pref_user_created_date", "");
    }

    public void requestCurrentUserPhoto()
    {
        // Does nothing when logged out.
        if (isLoggedIn())
            requestUserPhoto(getUserName());
    }

    public void requestUserPhoto(String name)
    {
        // Names rejected by StringUtils.isEmpty are logged and dropped before deduplication, so
        // they never enter the requested list.
        if (StringUtils.isEmpty(name))
        {
            AppLogger.logDebug(TAG, "cannot request. empty username");
            return;
        }

        // A name still in the list has a fetch queued or running. For example, two quick calls for
        // the same name queue only one task.
        if (this.requestedUsers.contains(name))
        {
            AppLogger.logDebug(TAG, "already requested: " + name);
            return;
        }

        this.requestedUsers.add(name);
        TaskExecutor.getInstance().submitSecondary(
                new UserPhotoRequestTask(this, name));
    }

    public void savePhoto(String photoStr)
    {
        if (!isLoggedIn())
        {
            AppLogger.logError(TAG, "CANNOT SAVE PHOTO: NOT LOGGED IN");
            return;
        }

        // Null strings and strings shorter than 8 characters are refused. For example, a
        // 7-character string only logs an error and nothing is written.
        if (photoStr == null || photoStr.length() < 8)
        {
            AppLogger.logError(TAG, "CANNOT SAVE PHOTO: invalid photo string");
            return;
        }

        // The row is keyed to the logged-in user's id and name.
        int id = getUserId();
        String name = getUserName();

        ContentValues values = new ContentValues();
        values.put("UPTID", Integer.valueOf(id));
        values.put("UPTUserName", name);
        values.put("UPTPhotoStr", photoStr);
        values.put("UPTTimeStamp", Long.valueOf(System.currentTimeMillis()));

        final ContentResolver resolver = ObvaZaApplication.getInstance().getContentResolver();

        // Replace any photo previously stored for this user.
        final String where = "UPTUserName = " + DatabaseUtils.sqlEscapeString(name);
        // Deleting then inserting leaves at most one row per user name; the two steps are separate
        // provider calls, not one transaction.
        resolver.delete(UserPhotoTable.getContentUri("com.obvaza"), where, null);
        resolver.insert(UserPhotoTable.getContentUri("com.obvaza"), values);
    }

    /**
     * Returns null when logged out or when no photo row exists for the current name.
     */
    public String getSavedPhoto()
    {
        if (!isLoggedIn())
            return null;

        Context context = ObvaZaApplication.getInstance();

        String[] projection = {"UPTPhotoStr"};
        // The name is free text placed in the selection, so it is quoted with sqlEscapeString.
        String where = "UPTUserName=" + DatabaseUtils.sqlEscapeString(getUserName());

        String photoStr = null;

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(UserPhotoTable.getContentUri("com.obvaza"), projection, where, null, null);
            if (cursor.moveToFirst()) {
                photoStr = cursor.getString(cursor.getColumnIndex("UPTPhotoStr"));
            }
            // Returning inside try still runs finally, so the cursor is closed before the value
            // reaches the caller.
            return photoStr;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


    }

    public Bitmap getPhotoBitmap(int width)
    {
        String photoStr = getSavedPhoto();
        // photoStr is null here when no photo is saved or the user is logged out.
        return BitmapUtils.decodeBase64Width(photoStr, width);
    }

    public void savePassword(String pwd)
    {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("Pref_user_pwd", pwd);
        // apply updates the in-memory preferences at once and writes them to disk asynchronously.
        editor.apply();
    }

    private static UserSession instance;
    /**
     * Holds names whose fetch is queued or in progress; callers add to it and main-thread cleanup
     * tasks remove from it.
     */
    List<String> requestedUsers;
    UserPhotoWriter photoUploader;
}
