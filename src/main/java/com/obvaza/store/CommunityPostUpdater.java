/*
 * Writes a changed user name, title and description to a community post row, comparing them with
 * the item the repository already holds so that an unchanged post causes no write.
 */
package com.obvaza.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.CommentRepository;
import com.obvaza.model.LookupItem;
import com.obvaza.provider2.CommTable;
import com.obvaza.util.StringUtils;

public class CommunityPostUpdater {

    public CommunityPostUpdater() {
    }

    public boolean updatePost(CommentRepository repository, long postId, String userName, String title, String description) {
        // All three fields must be non-empty, otherwise nothing is written and false is returned.
        if (StringUtils.isEmpty(userName)
                || StringUtils.isEmpty(title)
                || StringUtils.isEmpty(description)) {
            return false;
        }
        LookupItem lookupItem = repository.getComment(postId);
        boolean isUpdated = false;
        // The stored item's name, code and label are compared with the user name, title and
        // description; if any one differs, all three are rewritten, and the return value reports
        // whether that write happened.
        if (!(userName.equals(lookupItem.getName()) &&
                title.equals(lookupItem.getCode()) &&
                description.equals(lookupItem.getLabel()))) {
            isUpdated = true;
        }

        if (isUpdated) {
            ContentValues values = new ContentValues();
            values.put("CommUserName", userName);
            values.put("CommTitle", title);
            values.put("CommDesc", description);

            Uri uri = CommTable.getContentUri("com.obvaza");

            String where = "CommID=" + postId;

            getResolver().update(uri, values, where, null);
        }

        return isUpdated;
    }

    private ContentResolver getResolver() {
        return ObvaZaApplication.getInstance().getContentResolver();
    }

}
