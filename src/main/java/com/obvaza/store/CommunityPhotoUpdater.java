/*
 * Stores a photo string on one community comment row, chosen by CommID, through the application's
 * content resolver.
 */
package com.obvaza.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.provider2.CommTable;
import com.obvaza.util.StringUtils;

public class CommunityPhotoUpdater {

    public CommunityPhotoUpdater() {

    }

    public boolean updatePhoto(long commentId, String photo) {

        // An empty photo is rejected with false; otherwise true is returned after the update,
        // whether or not a row matched the id.
        if (StringUtils.isEmpty(photo)) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("CommPhotoStr", photo);

        Uri uri = CommTable.getContentUri("com.obvaza");
        String where = "CommID=" + commentId;

        getResolver().update(uri, values, where, null);

        return true;
    }

    private ContentResolver getResolver() {
        return ObvaZaApplication.getInstance().getContentResolver();
    }
}
