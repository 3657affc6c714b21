/*
 * Shared persistence for note models: subclasses build ContentValues and pass them to insertNote
 * or updateNote, which write through the application's ContentResolver to the note table URI, and
 * nextTempId supplies ids for notes not yet saved.
 */
package com.obvaza.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.provider2.NoteTable;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.AppLogger;

public abstract class NoteBase {

    public static final String LOG_TAG = "m";

    // Unsaved notes get negative temporary ids, one below the lowest id in use
    protected long nextTempId() {
        Cursor c = null;
        long noteId = -1;
        try {
            c = getResolver().query(NoteTable.getContentUri("com.obvaza"),
                    new String[]{"NoteId"}, null, null,
                    "NoteId + 0 ASC LIMIT 1");

            if (c.moveToFirst()) {
                // get lowest note id
                noteId = c.getLong(c.getColumnIndex("NoteId"));
                // Ids of -1 or above are treated as -1, so an empty table or a lowest id of 12
                // yields -2, while a lowest id of -5 yields -6.
                noteId = noteId < -1 ? noteId : -1;
            }
            AppLogger.logInfo(LOG_TAG, "TEMP NOTE ID: " + String.valueOf(noteId));
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return noteId - 1;
    }

    public ContentResolver getResolver() {
        return ObvaZaApplication.getInstance().getContentResolver();
    }

    public void insertNote(ContentValues v) {
        AppLogger.logDebug(LOG_TAG, "insert");
        // Overwrites any created timestamp the caller already put with a fresh clock reading.
        v.put("NoteCreatedTimestamp", System.currentTimeMillis());
        getResolver().insert(NoteTable.getContentUri("com.obvaza"), v);
    }

    public void updateNote(ContentValues v, long noteId) {
        AppLogger.logDebug(LOG_TAG, "update");
        v.put("NoteLastModified", System.currentTimeMillis());
        // Targets the rows whose NoteId equals the given id; the last-modified value put above
        // replaces any value the caller set.
        String whereClause = "NoteId=" + noteId;
        getResolver().update(NoteTable.getContentUri("com.obvaza"), v,
                whereClause, null);
    }

    protected DateHelper getHelper() {
        return ServiceLocator.getDateHelper();
    }
}
