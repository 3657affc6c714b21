/*
 * Maps note rows into DetailedNote objects with all nine body columns and the reminder, deleted
 * and starred flags. readAll and readAt both rely on readNote, which is public and can also be
 * called directly on an already positioned cursor. Instances come from the implicit constructor
 * and are not shared.
 */
package com.obvaza.cursor;

import android.database.Cursor;

import com.obvaza.model.DetailedNote;

import java.util.ArrayList;
import java.util.List;

public class NoteCursorMapper {
	
	public static final String TAG = "f";
	
	/**
	 * Reads forward from the cursor's current position without rewinding and with no null check.
	 * The cursor must therefore be non-null and positioned before the first row to return all
	 * rows.
	 */
	public List<DetailedNote> readAll(Cursor cursor){
		List<DetailedNote> notes = new ArrayList<DetailedNote>();
		while(cursor.moveToNext()){
			notes.add(this.readNote(cursor));
		}
		return notes;
	}
	
	/**
	 * Unlike readAll, this accepts a null cursor and returns null for it, as it does for an
	 * unreachable position.
	 */
	public DetailedNote readAt(Cursor cursor,int position){
		if(cursor!= null && cursor.moveToPosition(position)){
			return this.readNote(cursor);
		}else{
			return null;
		}
	}
	
	public DetailedNote readNote(Cursor cursor) {
		DetailedNote note = new DetailedNote();
		note.setNoteId(cursor.getLong(cursor.getColumnIndex("NoteId")));
		note.setCctId(cursor.getLong(cursor.getColumnIndex("CCT_id")));
		note.setVehicleName(cursor.getString(cursor.getColumnIndex("NoteVehicleName")));
		note.setType(cursor.getInt(cursor.getColumnIndex("NoteType")));
		note.setTitle(cursor.getString(cursor.getColumnIndex("NoteTitle")));
		note.setCost(cursor.getDouble(cursor.getColumnIndex("NoteCost")));
		note.setMileage(cursor.getDouble(cursor.getColumnIndex("NoteMileage")));
		note.setDate(cursor.getString(cursor.getColumnIndex("NoteDate")));
		note.setTime(cursor.getString(cursor.getColumnIndex("NoteTime")));
		note.setBody1(cursor.getString(cursor.getColumnIndex("NoteBody1")));
		note.setBody2(cursor.getString(cursor.getColumnIndex("NoteBody2")));
		note.setBody3(cursor.getString(cursor.getColumnIndex("NoteBody3")));
		note.setBody4(cursor.getString(cursor.getColumnIndex("NoteBody4")));
		note.setBody5(cursor.getString(cursor.getColumnIndex("NoteBody5")));
		note.setBody6(cursor.getString(cursor.getColumnIndex("NoteBody6")));
		note.setBody7(cursor.getString(cursor.getColumnIndex("NoteBody7")));
		note.setBody8(cursor.getString(cursor.getColumnIndex("NoteBody8")));
		note.setBody9(cursor.getString(cursor.getColumnIndex("NoteBody9")));
		note.setCreatedTimestamp(cursor.getLong(cursor.getColumnIndex("NoteCreatedTimestamp")));
		note.setLastModified(cursor.getLong(cursor.getColumnIndex("NoteLastModified")));
		// Flags use equality with 1, so a stored 2 reads as false here, unlike the mappers in this
		// package that test for greater than zero.
		note.setReminderEnabled(cursor.getInt(cursor.getColumnIndex("NoteReminderEnabled")) == 1 ? true:false);
		note.setDeleted(cursor.getInt(cursor.getColumnIndex("NoteDelete")) == 1 ? true:false);
		note.setStarred(cursor.getInt(cursor.getColumnIndex("NoteSynced")) == 1 ? true:false);
		return note;	
	}
}
