package com.obvaza.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.model.Note;
import com.obvaza.model.NoteEntry;
import com.obvaza.model.Type4Note;
import com.obvaza.model.Type5Note;
import com.obvaza.model.Type6Note;
import com.obvaza.model.Type7Note;
import com.obvaza.parser.NoteCursorParser;
import com.obvaza.parser.Type4NoteCursorParser;
import com.obvaza.parser.Type5NoteCursorParser;
import com.obvaza.parser.Type6NoteCursorParser;
import com.obvaza.parser.Type7NoteCursorParser;
import com.obvaza.provider2.NoteTable;
import com.obvaza.table.Type4NoteView;
import com.obvaza.table.Type5NoteView;
import com.obvaza.table.Type6NoteView;
import com.obvaza.table.Type7NoteView;

import java.util.ArrayList;
import java.util.List;

public class NoteRepository {
    private static NoteRepository sInstance;

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static NoteRepository getInstance() {
        if (sInstance == null) {
            sInstance = new NoteRepository();
        }
        return sInstance;
    }

    public Uri getContentUri() {
        return NoteTable.getContentUri("com.obvaza");
    }

    private ContentResolver getContentResolver() {
        return ObvaZaApplication.getInstance().getContentResolver();
    }

    /**
     * Builds one entry of type 5 for each positive amount of the car's type 4 notes.
     */
    public List<NoteEntry> getType4NoteEntries(long carId) {
        List<NoteEntry> list = new ArrayList<>();
        // Notes arrive newest first, so the entries keep that order. Within one note, the first
        // amount's entry comes before the second's.
        for (Type4Note note : getType4Notes(carId)) {
            // Zero or negative amounts produce no entry. Example: amounts 12.5 and 0 give one
            // entry; 12.5 and 3.0 give two, both with the note's id and date.
            if (note.getFirstAmount() > 0.0) {
                NoteEntry entry = new NoteEntry();
                entry.setCarId(carId);
                entry.setNoteId(note.getId());
                entry.setType(5);
                entry.setName(note.getFirstName());
                entry.setDetail(note.getFirstDetail());
                entry.setAmount(note.getFirstAmount());
                entry.setDate(note.getDate());
                list.add(entry);
            }
            if (note.getSecondAmount() > 0.0) {
                NoteEntry entry = new NoteEntry();
                entry.setCarId(carId);
                entry.setNoteId(note.getId());
                entry.setType(5);
                entry.setName(note.getSecondName());
                entry.setDetail(note.getSecondDetail());
                entry.setAmount(note.getSecondAmount());
                entry.setDate(note.getDate());
                list.add(entry);
            }
        }
        return list;
    }

    public int getNoteCount() {
        String[] projection = {"NoteId"};
        // Rows flagged by markNoteDeleted are left out of the count.
        Cursor cursor = getContentResolver().query(getContentUri(), projection, "NoteDelete=0", null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts notes that still have to be synced: new ones and synced ones marked as deleted.
     */
    public int getUnsyncedChangeCount() {
        String[] projection = {"NoteId"};
        // A note deleted before it was ever synced is not counted, and neither is a synced note
        // that is not deleted.
        String selection = "(NoteSynced = " + String.valueOf(0) + " AND NoteDelete = " + String.valueOf(0)
                + ") OR (NoteSynced = " + String.valueOf(1) + " AND NoteDelete = " + String.valueOf(1) + ")";
        Cursor cursor = getContentResolver().query(getContentUri(), projection, selection, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<Note> getUnsyncedNotes() {
        Cursor cursor = null;
        try {
            // Unlike the count above, synced notes flagged as deleted are not returned here;
            // getDeletedNotes returns those.
            cursor = getContentResolver().query(NoteTable.getContentUri("com.obvaza"), null, "NoteDelete=0 AND NoteSynced = 0", null, null);
            return new NoteCursorParser().parseList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void markNoteDeleted(long noteId) {
        // noteId is a long, so only digits and a minus sign reach the SQL text.
        String selection = "NoteId=" + noteId;
        ContentValues values = new ContentValues();
        // Soft delete: the row stays in the table with the flag set. Queries filtering
        // NoteDelete=0 stop returning it, and getDeletedNotes starts returning it.
        values.put("NoteDelete", Integer.valueOf(1));
        getContentResolver().update(getContentUri(), values, selection, null);
    }

    public List<Long> getNoteIds() {
        String[] projection = {"NoteId"};
        ArrayList<Long> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(NoteTable.getContentUri("com.obvaza"), projection, "NoteDelete=0", null, null);
        // A null cursor yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex("NoteId"))));
            }
            cursor.close();
        }
        return list;
    }

    public Note getNote(long noteId) {
        String selection = "NoteDelete=0 AND NoteId=" + noteId;
        Cursor cursor = getContentResolver().query(NoteTable.getContentUri("com.obvaza"), null, selection, null, null);
        Note note;
        if (cursor != null) {
            note = new NoteCursorParser().parse(cursor, 0);
            cursor.close();
        } else {
            note = null;
        }
        return note;
    }

    public List<Note> getNotes() {
        Cursor cursor = getContentResolver()
                .query(NoteTable.getContentUri("com.obvaza"), null, "NoteDelete=0", null, "NoteDate DESC, NoteTime DESC");
        List<Note> list = new NoteCursorParser().parseList(cursor);
        cursor.close();
        return list;
    }

    public List<Note> getDeletedNotes() {
        // Returns flagged notes whether or not they were synced.
        Cursor cursor = getContentResolver().query(NoteTable.getContentUri("com.obvaza"), null, "NoteDelete=1", null, null);
        List<Note> list = new NoteCursorParser().parseList(cursor);
        cursor.close();
        return list;
    }

    public Type4Note getType4Note(long noteId) {
        String selection = "NoteDelete=0 AND NoteId=" + noteId + " AND NoteType=4";
        Cursor cursor = getContentResolver().query(Type4NoteView.getContentUri("com.obvaza"), null, selection, null, "NoteDate DESC, NoteTime DESC");
        // Returns null when no non-deleted type 4 note has this id.
        Type4Note note = cursor.moveToFirst() ? new Type4NoteCursorParser().parse(cursor) : null;
        cursor.close();
        return note;
    }

    public List<Type4Note> getType4NotesBody9Unset(long carId) {
        // Same as getType4Notes, restricted to rows whose NoteBody9 is 0.
        String selection = "NoteDelete=0 AND CCT_id=" + carId + " AND NoteType=4 AND NoteBody9=0";
        Cursor cursor = getContentResolver().query(Type4NoteView.getContentUri("com.obvaza"), null, selection, null, "NoteDate DESC, NoteTime DESC");
        List<Type4Note> list = new Type4NoteCursorParser().parseList(cursor);
        cursor.close();
        return list;
    }

    public List<Type4Note> getType4Notes(long carId) {
        String selection = "NoteDelete=0 AND CCT_id=" + carId + " AND NoteType=4";
        Cursor cursor = getContentResolver().query(Type4NoteView.getContentUri("com.obvaza"), null, selection, null, "NoteDate DESC, NoteTime DESC");
        List<Type4Note> list = new Type4NoteCursorParser().parseList(cursor);
        cursor.close();
        return list;
    }

    public Type5Note getType5Note(long noteId) {
        String selection = "NoteDelete='0' AND NoteId=" + noteId;
        String typeSelection = selection + " AND NoteType=5";
        Cursor cursor = getContentResolver().query(Type5NoteView.getContentUri("com.obvaza"), null, typeSelection, null, "NoteDate DESC, NoteTime DESC");
        // Returns null when no non-deleted type 5 note has this id; the type 6 and 7 lookups below
        // behave the same way.
        Type5Note note = cursor.moveToFirst() ? new Type5NoteCursorParser().parse(cursor) : null;
        cursor.close();
        return note;
    }

    public List<Type5Note> getType5Notes(long carId) {
        String selection = "NoteDelete=0 AND CCT_id=" + carId + " AND NoteType=5";
        Cursor cursor = getContentResolver().query(Type5NoteView.getContentUri("com.obvaza"), null, selection, null, "NoteDate DESC, NoteTime DESC");
        List<Type5Note> list = new Type5NoteCursorParser().parseList(cursor);
        cursor.close();
        return list;
    }

    public List<Type6Note> getAllType6Notes() {
        // No car filter: returns the type 6 notes of every car.
        String selection = new StringBuilder().append("NoteDelete='0'").append(" AND NoteType=6").toString();
        Cursor cursor = getContentResolver().query(Type6NoteView.getContentUri("com.obvaza"), null, selection, null, "NoteDate DESC, NoteTime DESC");
        List<Type6Note> list = new Type6NoteCursorParser().parseList(cursor);
        cursor.close();
        return list;
    }

    public List<Type6Note> getType6Notes(long carId) {
        String selection = "CCT_id=" + carId;
        String deleteSelection = selection + " AND NoteDelete='0'";
        String typeSelection = deleteSelection + " AND NoteType=6";
        Cursor cursor = getContentResolver().query(Type6NoteView.getContentUri("com.obvaza"), null, typeSelection, null, "NoteDate DESC, NoteTime DESC");
        List<Type6Note> list = new Type6NoteCursorParser().parseList(cursor);
        cursor.close();
        return list;
    }

    public Type6Note getType6Note(long noteId) {
        String selection = "NoteDelete='0' AND NoteId=" + noteId;
        String typeSelection = selection + " AND NoteType=6";
        Cursor cursor = getContentResolver().query(Type6NoteView.getContentUri("com.obvaza"), null, typeSelection, null, "NoteDate DESC, NoteTime DESC");
        Type6Note note = cursor.moveToFirst() ? new Type6NoteCursorParser().parse(cursor) : null;
        cursor.close();
        return note;
    }

    public List<Type7Note> getType7Notes(long carId) {
        String selection = "NoteDelete=0 AND NoteType=7 AND CCT_id=" + carId;
        Cursor cursor = getContentResolver().query(Type7NoteView.getContentUri("com.obvaza"), null, selection, null, "NoteDate DESC, NoteTime DESC");
        List<Type7Note> list = new Type7NoteCursorParser().parseList(cursor);
        cursor.close();
        return list;
    }

    public Type7Note getType7Note(long noteId) {
        String selection = "NoteDelete='0' AND NoteId=" + noteId;
        String typeSelection = selection + " AND NoteType=7";
        Cursor cursor = getContentResolver().query(Type7NoteView.getContentUri("com.obvaza"), null, typeSelection, null, "NoteDate DESC, NoteTime DESC");
        Type7Note note = cursor.moveToFirst() ? new Type7NoteCursorParser().parse(cursor) : null;
        cursor.close();
        return note;
    }
}
