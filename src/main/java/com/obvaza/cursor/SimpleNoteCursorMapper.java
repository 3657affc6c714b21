/*
 * Maps note rows into CostNote objects holding cost, title, first body, date, time and two flags.
 * readAll guards the cursor and rewinds it before calling readNote for each row. readNote is
 * public and expects an already positioned cursor.
 */
package com.obvaza.cursor;

import android.database.Cursor;

import com.obvaza.model.CostNote;

import java.util.ArrayList;
import java.util.List;

public class SimpleNoteCursorMapper {
	
	public static final String TAG = "e";
	
	public SimpleNoteCursorMapper(){};
	
	public List<CostNote> readAll(Cursor cursor){
		List<CostNote> notes = new ArrayList<CostNote>();
		
		// A null or closed cursor gives an empty list instead of an exception.
		if (cursor == null || cursor.isClosed()) {
			return notes;
		}
		
		// Rewound so that every row is read; the cursor ends past the last row.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			notes.add(this.readNote(cursor));
		}
		
		return notes;
	}
	
	public CostNote readNote(Cursor cursor) {
		CostNote note = new CostNote();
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
		// The archived flag comes from NoteDelete and is true for any positive value; flagged is
		// set the same way from NoteSynced.
		note.setArchived(cursor.getInt(cursor.getColumnIndex("NoteDelete")) > 0);
		note.setFlagged(cursor.getInt(cursor.getColumnIndex("NoteSynced")) > 0);
		
		return note;
	}
}
