/*
 * Reads and updates note rows through the application's content resolver. Each query targets a URI
 * built with the "com.obvaza" authority, from NoteTable or from one of its variants depending on
 * the note type. Rows are soft-deleted by setting NoteDelete to 1, so most reads filter on
 * NoteDelete 0 while getDeletedNotes and the sync count read the flagged rows. Type 4 to 7 notes
 * are each read through their own mapper class, and list queries sort the newest first by
 * NoteDate, then NoteTime. A single lazily created instance is shared by its callers.
 */
package com.obvaza.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.cursor.ExpenseNoteMapper;
import com.obvaza.cursor.NoteCursorMapper;
import com.obvaza.cursor.NoteEntryCursorMapper;
import com.obvaza.cursor.SimpleNoteCursorMapper;
import com.obvaza.cursor.VehicleNoteMapper;
import com.obvaza.model.CheckIn;
import com.obvaza.model.CostNote;
import com.obvaza.model.DetailedNote;
import com.obvaza.model.ExpenseNote;
import com.obvaza.model.FuelNote;
import com.obvaza.model.ServiceNote;
import com.obvaza.provider2.NoteTable;
import com.obvaza.provider2.NoteTableVariantF;
import com.obvaza.provider2.NoteTableVariantG;
import com.obvaza.provider2.NoteTableVariantU;
import com.obvaza.provider2.NoteTableVariantV;

import java.util.ArrayList;
import java.util.List;

public class NoteRepository {
    private static NoteRepository sInstance;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static NoteRepository getInstance() {
        if (sInstance == null) {
            sInstance = new NoteRepository();
        }
        return sInstance;
    }

    /**
     * Base NoteTable URI, used by the count, sync-count and soft-delete methods.
     */
    public Uri getContentUri() {
        return NoteTable.getContentUri("com.obvaza");
    }

    private ContentResolver getContentResolver() {
        return ObvaZaApplication.getInstance().getContentResolver();
    }

    /**
     * Builds one entry of type 5 for each positive amount of the car's type 4 notes.
     */
    public List<CheckIn> getType4NoteEntries(long carId) {
        List<CheckIn> list = new ArrayList<>();
        for (ServiceNote note : getType4Notes(carId)) {
            // Mileage and body5 are checked separately, so a note yields zero, one or two entries,
            // all of type 5 with the note id as aux id. Example: mileage 1200.0 and body5 0.0 give
            // one entry with odometer 1200.0.
            if (note.getMileage() > 0.0) {
                CheckIn entry = new CheckIn();
                entry.setCarId(carId);
                entry.setAuxId(note.getNoteId());
                entry.setType(5);
                entry.setTime(note.getTime());
                entry.setOdometer(note.getMileage());
                entry.setDate(note.getDate());
                list.add(entry);
            }
            // A second entry with the same date, time and aux id, carrying body5 as its odometer
            // value.
            if (note.getBody5() > 0.0) {
                CheckIn entry = new CheckIn();
                entry.setCarId(carId);
                entry.setAuxId(note.getNoteId());
                entry.setType(5);
                entry.setTime(note.getTime());
                entry.setOdometer(note.getBody5());
                entry.setDate(note.getDate());
                list.add(entry);
            }
        }
        return list;
    }

    public int getNoteCount() {
        String[] projection = {"NoteId"};
        // Only NoteId is projected, since just the row count is needed.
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
        // The selection expands to "(NoteSynced = 0 AND NoteDelete = 0) OR (NoteSynced = 1 AND
        // NoteDelete = 1)". A new live note counts, and so does a synced note flagged deleted. A
        // note flagged deleted that was never synced does not count, and neither does a synced
        // live one.
        String selection = "(NoteSynced = " + String.valueOf(0) + " AND NoteDelete = " + String.valueOf(0)
                + ") OR (NoteSynced = " + String.valueOf(1) + " AND NoteDelete = " + String.valueOf(1) + ")";
        Cursor cursor = getContentResolver().query(getContentUri(), projection, selection, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<DetailedNote> getUnsyncedNotes() {
        Cursor cursor = null;
        try {
            // A null projection returns every column for the mapper. The finally block closes the
            // cursor even when mapping throws.
            cursor = getContentResolver().query(NoteTable.getContentUri("com.obvaza"), null, "NoteDelete=0 AND NoteSynced = 0", null, null);
            return new NoteCursorMapper().readAll(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void markNoteDeleted(long noteId) {
        // The id is a long, so the concatenated selection holds only digits and an optional minus
        // sign.
        String selection = "NoteId=" + noteId;
        ContentValues values = new ContentValues();
        // The row is kept and only flagged, so it disappears from the NoteDelete=0 queries and
        // appears in getDeletedNotes.
        values.put("NoteDelete", Integer.valueOf(1));
        getContentResolver().update(getContentUri(), values, selection, null);
    }

    public List<Long> getNoteIds() {
        String[] projection = {"NoteId"};
        ArrayList<Long> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(NoteTable.getContentUri("com.obvaza"), projection, "NoteDelete=0", null, null);
        // A null cursor gives an empty list instead of an exception.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex("NoteId"))));
            }
            cursor.close();
        }
        return list;
    }

    public DetailedNote getNote(long noteId) {
        String selection = "NoteDelete=0 AND NoteId=" + noteId;
        Cursor cursor = getContentResolver().query(NoteTable.getContentUri("com.obvaza"), null, selection, null, null);
        DetailedNote note;
        if (cursor != null) {
            // Reads the row at position 0 of the cursor filtered by NoteId.
            note = new NoteCursorMapper().readAt(cursor, 0);
            cursor.close();
        } else {
            note = null;
        }
        return note;
    }

    public List<DetailedNote> getNotes() {
        Cursor cursor = getContentResolver()
                .query(NoteTable.getContentUri("com.obvaza"), null, "NoteDelete=0", null, "NoteDate DESC, NoteTime DESC");
        List<DetailedNote> list = new NoteCursorMapper().readAll(cursor);
        cursor.close();
        return list;
    }

    public List<DetailedNote> getDeletedNotes() {
        // Rows flagged deleted only, in no requested order.
        Cursor cursor = getContentResolver().query(NoteTable.getContentUri("com.obvaza"), null, "NoteDelete=1", null, null);
        List<DetailedNote> list = new NoteCursorMapper().readAll(cursor);
        cursor.close();
        return list;
    }

    public ServiceNote getType4Note(long noteId) {
        String selection = "NoteDelete=0 AND NoteId=" + noteId + " AND NoteType=4";
        Cursor cursor = getContentResolver().query(NoteTableVariantV.getContentUri("com.obvaza"), null, selection, null, "NoteDate DESC, NoteTime DESC");
        // moveToFirst returns false when no row matched, and the method then returns null.
        ServiceNote note = cursor.moveToFirst() ? new ExpenseNoteMapper().readOne(cursor) : null;
        cursor.close();
        return note;
    }

    public List<ServiceNote> getType4NotesBody9Unset(long carId) {
        // Same filter as getType4Notes plus NoteBody9=0.
        String selection = "NoteDelete=0 AND CCT_id=" + carId + " AND NoteType=4 AND NoteBody9=0";
        Cursor cursor = getContentResolver().query(NoteTableVariantV.getContentUri("com.obvaza"), null, selection, null, "NoteDate DESC, NoteTime DESC");
        List<ServiceNote> list = new ExpenseNoteMapper().readAll(cursor);
        cursor.close();
        return list;
    }

    public List<ServiceNote> getType4Notes(long carId) {
        String selection = "NoteDelete=0 AND CCT_id=" + carId + " AND NoteType=4";
        Cursor cursor = getContentResolver().query(NoteTableVariantV.getContentUri("com.obvaza"), null, selection, null, "NoteDate DESC, NoteTime DESC");
        List<ServiceNote> list = new ExpenseNoteMapper().readAll(cursor);
        cursor.close();
        return list;
    }

    public ExpenseNote getType5Note(long noteId) {
        // The selection is built in two steps. For noteId 9 it reads "NoteDelete='0' AND NoteId=9
        // AND NoteType=5".
        String selection = "NoteDelete='0' AND NoteId=" + noteId;
        String typeSelection = selection + " AND NoteType=5";
        Cursor cursor = getContentResolver().query(NoteTableVariantU.getContentUri("com.obvaza"), null, typeSelection, null, "NoteDate DESC, NoteTime DESC");
        ExpenseNote note = cursor.moveToFirst() ? new VehicleNoteMapper().readOne(cursor) : null;
        cursor.close();
        return note;
    }

    public List<ExpenseNote> getType5Notes(long carId) {
        String selection = "NoteDelete=0 AND CCT_id=" + carId + " AND NoteType=5";
        Cursor cursor = getContentResolver().query(NoteTableVariantU.getContentUri("com.obvaza"), null, selection, null, "NoteDate DESC, NoteTime DESC");
        List<ExpenseNote> list = new VehicleNoteMapper().readAll(cursor);
        cursor.close();
        return list;
    }

    public List<FuelNote> getAllType6Notes() {
        // Gives "NoteDelete='0' AND NoteType=6" with no car filter, so type 6 notes of all cars
        // are returned.
        String selection = new StringBuilder().append("NoteDelete='0'").append(" AND NoteType=6").toString();
        Cursor cursor = getContentResolver().query(NoteTableVariantG.getContentUri("com.obvaza"), null, selection, null, "NoteDate DESC, NoteTime DESC");
        List<FuelNote> list = new NoteEntryCursorMapper().readAll(cursor);
        cursor.close();
        return list;
    }

    public List<FuelNote> getType6Notes(long carId) {
        // The conditions are appended in turn. For carId 3 the final selection is "CCT_id=3 AND
        // NoteDelete='0' AND NoteType=6".
        String selection = "CCT_id=" + carId;
        String deleteSelection = selection + " AND NoteDelete='0'";
        String typeSelection = deleteSelection + " AND NoteType=6";
        Cursor cursor = getContentResolver().query(NoteTableVariantG.getContentUri("com.obvaza"), null, typeSelection, null, "NoteDate DESC, NoteTime DESC");
        List<FuelNote> list = new NoteEntryCursorMapper().readAll(cursor);
        cursor.close();
        return list;
    }

    public FuelNote getType6Note(long noteId) {
        String selection = "NoteDelete='0' AND NoteId=" + noteId;
        String typeSelection = selection + " AND NoteType=6";
        Cursor cursor = getContentResolver().query(NoteTableVariantG.getContentUri("com.obvaza"), null, typeSelection, null, "NoteDate DESC, NoteTime DESC");
        // As in the other single-note reads, an empty result returns null.
        FuelNote note = cursor.moveToFirst() ? new NoteEntryCursorMapper().readNote(cursor) : null;
        cursor.close();
        return note;
    }

    public List<CostNote> getType7Notes(long carId) {
        // Non-deleted type 7 notes of one car, read through NoteTableVariantF.
        String selection = "NoteDelete=0 AND NoteType=7 AND CCT_id=" + carId;
        Cursor cursor = getContentResolver().query(NoteTableVariantF.getContentUri("com.obvaza"), null, selection, null, "NoteDate DESC, NoteTime DESC");
        List<CostNote> list = new SimpleNoteCursorMapper().readAll(cursor);
        cursor.close();
        return list;
    }

    public CostNote getType7Note(long noteId) {
        String selection = "NoteDelete='0' AND NoteId=" + noteId;
        String typeSelection = selection + " AND NoteType=7";
        Cursor cursor = getContentResolver().query(NoteTableVariantF.getContentUri("com.obvaza"), null, typeSelection, null, "NoteDate DESC, NoteTime DESC");
        // Null when no type 7 note with that id is left undeleted.
        CostNote note = cursor.moveToFirst() ? new SimpleNoteCursorMapper().readNote(cursor) : null;
        cursor.close();
        return note;
    }
}
