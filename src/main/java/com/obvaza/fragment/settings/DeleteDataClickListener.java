/*
 * Wipes locally stored records when the delete-data row in PreferencesFragment is tapped, through
 * the fragment's ContentResolver with the com.obvaza authority. Four tables are cleared with no
 * filter. The user photo table keeps the logged-in user's rows. A toast follows once every delete
 * call has returned.
 */
package com.obvaza.fragment.settings;

import android.content.ContentResolver;
import android.database.DatabaseUtils;
import android.view.View;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.UserSession;
import com.obvaza.provider2.CarImageTable;
import com.obvaza.provider2.CommTable;
import com.obvaza.provider2.CommentTable;
import com.obvaza.provider2.ReviewTable;
import com.obvaza.provider2.UserPhotoTable;
import com.obvaza.util.ToastUtils;

class DeleteDataClickListener implements View.OnClickListener {
    final PreferencesFragment fragment;

    DeleteDataClickListener(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        ContentResolver resolver = fragment.getResolver();
        String authority = "com.obvaza";

        // Wipe local data
        resolver.delete(CommTable.getContentUri(authority), null, null);
        resolver.delete(CommentTable.getContentUri(authority), null, null);
        resolver.delete(ReviewTable.getContentUri(authority), null, null);
        resolver.delete(CarImageTable.getContentUri(authority), null, null);

        // If user is logged into their account,
        // delete all profile photos except for one associated with profile user account
        UserSession sessionManager = ServiceLocator.getUserSession();
        String where = null;
        // Example: the user name O'Neil becomes UPTUserName != 'O''Neil'. A null name is first
        // turned into the text null by String.valueOf. When logged out the clause stays null, so
        // no filter is passed.
        if(sessionManager.isLoggedIn()){
            where = "UPTUserName != " + DatabaseUtils.sqlEscapeString(String.valueOf(sessionManager.getUserName()));
        }
        resolver.delete(UserPhotoTable.getContentUri(authority), where, null);

        ToastUtils.showLong(fragment.getString(R.string.done));
    }
}
