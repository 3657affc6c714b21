/*
 * Maps note rows from a cursor into ServiceNote objects: readAll rewinds the cursor and calls
 * readOne for each row, and readOne copies the current row's columns into the item's setters.
 */
package com.obvaza.cursor;

import android.database.Cursor;

import com.obvaza.model.ServiceNote;

import java.util.ArrayList;
import java.util.List;

public class ExpenseNoteMapper {

    public static final String TAG = "l";

    public List<ServiceNote> readAll(Cursor c) {
        List<ServiceNote> values = new ArrayList<ServiceNote>();

        ServiceNote item;

        // A null or closed cursor gives an empty list rather than null; the cursor is left after
        // its last row and stays open for the caller to close.
        if (c != null && !c.isClosed()) {
            c.moveToPosition(-1);

            while (c.moveToNext()) {
                item = readOne(c);
                values.add(item);
            }
        }
        return values;
    }

    /**
     * Reads only the row the cursor is on, so the caller must already have moved it to a valid
     * row; text, integer and real columns go to setters of the matching kind.
     */
    public ServiceNote readOne(Cursor c) {

        ServiceNote item = new ServiceNote();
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
        item.setMileage(c.getDouble(c.getColumnIndex("NoteMileage")));
        item.setBody5(c.getDouble(c.getColumnIndex("NoteBody5")));
        item.setBody3(c.getString(c.getColumnIndex("NoteBody3")));
        item.setBody4(c.getString(c.getColumnIndex("NoteBody4")));
        item.setCost(c.getDouble(c.getColumnIndex("NoteCost")));
        item.setBody7(c.getDouble(c.getColumnIndex("NoteBody7")));
        item.setBody6(c.getDouble(c.getColumnIndex("NoteBody6")));
        // Integer flags here count as true for any positive value, so 2 reads as true and 0 or a
        // negative value as false.
        item.setBody9(c.getInt(c.getColumnIndex("NoteBody9")) > 0);
        item.setBody8(c.getString(c.getColumnIndex("NoteBody8")));
        item.setReminderId(c.getLong(c.getColumnIndex("NoteCreatedTimestamp")));
        item.setAlarmId(c.getLong(c.getColumnIndex("NoteLastModified")));

        item.setDeleted(c.getInt(c.getColumnIndex("NoteDelete")) > 0);
        item.setSynced(c.getInt(c.getColumnIndex("NoteSynced")) > 0);

        return item;

    }
}
