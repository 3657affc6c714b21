/*
 * Maps vehicle note rows into ExpenseNote objects, with readAll walking the whole cursor and
 * readOne reading one row through the same column names ExpenseNoteMapper uses; here Body5 to
 * Body7 are read as text rather than as numbers.
 */
package com.obvaza.cursor;

import android.database.Cursor;

import com.obvaza.model.ExpenseNote;

import java.util.ArrayList;
import java.util.List;

public class VehicleNoteMapper {

    public static final String TAG = "k";

    public List<ExpenseNote> readAll(Cursor c) {
        List<ExpenseNote> values = new ArrayList<ExpenseNote>();

        ExpenseNote item;

        // An empty list comes back for a null or closed cursor; moving to -1 first lets moveToNext
        // visit row 0 even if the cursor was already positioned further on.
        if (c != null && !c.isClosed()) {
            c.moveToPosition(-1);

            while (c.moveToNext()) {
                item = this.readOne(c);
                values.add(item);
            }
        }

        return values;
    }

    /**
     * The cursor must already sit on a row; readOne reads it without moving the cursor.
     */
    public ExpenseNote readOne(Cursor c) {
        ExpenseNote item = new ExpenseNote();

        item.setVehicleId(c.getLong(c.getColumnIndex("_id")));
        item.setNoteId(c.getLong(c.getColumnIndex("NoteId")));
        item.setCctId(c.getLong(c.getColumnIndex("CCT_id")));
        item.setVehicleName(c.getString(c.getColumnIndex("NoteVehicleName")));
        item.setType(c.getInt(c.getColumnIndex("NoteType")));
        item.setTitle(c.getString(c.getColumnIndex("NoteTitle")));
        item.setDate(c.getString(c.getColumnIndex("NoteDate")));
        item.setTime(c.getString(c.getColumnIndex("NoteTime")));
        item.setBody1(c.getString(c.getColumnIndex("NoteBody1")));
        item.setBody2(c.getString(c.getColumnIndex("NoteBody2")));
        item.setBody3(c.getString(c.getColumnIndex("NoteBody3")));
        item.setCost(c.getDouble(c.getColumnIndex("NoteCost")));
        item.setBody5(c.getString(c.getColumnIndex("NoteBody5")));
        item.setBody6(c.getString(c.getColumnIndex("NoteBody6")));
        item.setBody7(c.getString(c.getColumnIndex("NoteBody7")));
        item.setReminderId(c.getLong(c.getColumnIndex("NoteCreatedTimestamp")));
        // Deleted and synced treat any positive integer as true and zero as false.
        item.setDeleted(c.getInt(c.getColumnIndex("NoteDelete")) > 0);
        item.setSynced(c.getInt(c.getColumnIndex("NoteSynced")) > 0);

        return item;
    }

}
