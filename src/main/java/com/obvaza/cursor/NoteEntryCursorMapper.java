/*
 * Maps note rows into the lighter FuelNote form, keeping only the first body column. readAll
 * guards the cursor, rewinds it and loops, calling readNote for each row.
 */
package com.obvaza.cursor;

import android.database.Cursor;

import com.obvaza.model.FuelNote;

import java.util.ArrayList;
import java.util.List;

public class NoteEntryCursorMapper {
	
	public static final String TAG = "c";
	
	public NoteEntryCursorMapper(){};
	
	public List<FuelNote> readAll(Cursor cursor){
		List<FuelNote> notes = new ArrayList<FuelNote>();
		
		// A null or closed cursor gives an empty list, so callers need no check of their own.
		if (cursor == null || cursor.isClosed()) {
			return notes;
		}
		
		// Rewinding means rows already passed by earlier code are still included; afterwards the
		// cursor sits past the last row.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			notes.add(this.readNote(cursor));
		}
		
		return notes;
	}
	
	public FuelNote readNote(Cursor cursor) {
		FuelNote note = new FuelNote();
		
		note.setRemoteId(cursor.getLong(cursor.getColumnIndex("_id")));
		note.setNoteId(cursor.getLong(cursor.getColumnIndex("NoteId")));
		note.setCctId(cursor.getLong(cursor.getColumnIndex("CCT_id")));
		note.setType(cursor.getInt(cursor.getColumnIndex("NoteType")));
		note.setVehicleName(cursor.getString(cursor.getColumnIndex("NoteVehicleName")));
		note.setCost(cursor.getDouble(cursor.getColumnIndex("NoteCost")));
		note.setTitle(cursor.getString(cursor.getColumnIndex("NoteTitle")));
		note.setBody(cursor.getString(cursor.getColumnIndex("NoteBody1")));
		note.setDate(cursor.getString(cursor.getColumnIndex("NoteDate")));
		note.setTime(cursor.getString(cursor.getColumnIndex("NoteTime")));
		note.setMileage(cursor.getDouble(cursor.getColumnIndex("NoteMileage")));
		// Any positive value counts as true, so 1 and 2 both set the flag while 0 clears it.
		note.setDeleted(cursor.getInt(cursor.getColumnIndex("NoteDelete")) > 0);
		note.setFlagged(cursor.getInt(cursor.getColumnIndex("NoteSynced")) > 0);
		
		return note;
	}
}
