/*
 * Maps reminder table rows, which use plain camelCase column names, into Reminder objects. readAll
 * returns every row and readAt one row, both through readReminder. Both refuse a null or closed
 * cursor before moving it.
 */
package com.obvaza.cursor;

import android.database.Cursor;

import com.obvaza.model.Reminder;

import java.util.ArrayList;
import java.util.List;

public class ReminderCursorMapper {
	
	public ReminderCursorMapper(){};
	
	/**
	 * Returns an empty list for a null or closed cursor; otherwise it rewinds so that every row is
	 * read, whatever the prior position.
	 */
	public List<Reminder> readAll(Cursor cursor){
		List<Reminder> reminders = new ArrayList<Reminder>();
		
		if (cursor == null || cursor.isClosed()) {
			return reminders;
		}
		
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			reminders.add(this.readReminder(cursor));
		}
		
		return reminders;
	}
	
	/**
	 * Returns null in three cases: a null cursor, a closed cursor, or a position moveToPosition
	 * cannot reach, such as 4 on a four-row cursor.
	 */
	public Reminder readAt(Cursor cursor, int position) {
		if (cursor == null || cursor.isClosed()) {
			return null;
		}
		
		if (cursor.moveToPosition(position)) {
			return this.readReminder(cursor);
		}
		
		return null;
	}
	
	private Reminder readReminder(Cursor cursor) {
		Reminder reminder = new Reminder();
		
		reminder.setReminderId(cursor.getInt(cursor.getColumnIndex("id")));
		reminder.setCarId(cursor.getLong(cursor.getColumnIndex("carId")));
		reminder.setType(cursor.getInt(cursor.getColumnIndex("type")));
		reminder.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		reminder.setMessage(cursor.getString(cursor.getColumnIndex("message")));
		reminder.setDate(cursor.getString(cursor.getColumnIndex("date")));
		reminder.setTime(cursor.getString(cursor.getColumnIndex("time")));
		// auxId is read as an int and widened to the long the setter takes.
		reminder.setAuxId((long) cursor.getInt(cursor.getColumnIndex("auxId")));
		reminder.setActionType(cursor.getInt(cursor.getColumnIndex("actionType")));
		// enabled and isRepeating are true for any positive stored value.
		reminder.setEnabled(cursor.getInt(cursor.getColumnIndex("enabled")) > 0);
		reminder.setRepeating(cursor.getInt(cursor.getColumnIndex("isRepeating")) > 0);
		reminder.setRepeatMode(cursor.getInt(cursor.getColumnIndex("repeatMode")));
		reminder.setRepeatInterval(cursor.getLong(cursor.getColumnIndex("repeatInterval")));
		reminder.setTriggerTimestamp(cursor.getLong(cursor.getColumnIndex("triggerTimestamp")));
		reminder.setCreatedTimestamp(cursor.getLong(cursor.getColumnIndex("createdTimestamp")));
		reminder.setLastModified(cursor.getLong(cursor.getColumnIndex("lastModified")));
		
		return reminder;
	}
}
