/*
 * Builds CheckIn entries from cursors over three kinds of odometer source, telling them apart by
 * which id column the cursor exposes. readAll rewinds and reads every row, and readAt reads one
 * row. Both go through readEntry, which picks the branch for each row.
 */
package com.obvaza.cursor;

import android.database.Cursor;

import com.obvaza.model.CheckIn;

import java.util.ArrayList;
import java.util.List;

public class MileageCursorMapper {
	
	private static MileageCursorMapper instance;
	
	public static MileageCursorMapper getInstance() {
		if (instance == null) {
			instance = new MileageCursorMapper();
		}
		return instance;
	}
	
	public List<CheckIn> readAll(Cursor cursor) {
		List<CheckIn> checkins = new ArrayList<CheckIn>();
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			checkins.add(this.readEntry(cursor));
		}
		return checkins;
	}
	
	public CheckIn readAt(Cursor cursor, int position) {
		if (cursor.moveToPosition(position)) {
			return this.readEntry(cursor);
		} else {
			return null;
		}
	}
	
	private CheckIn readEntry(Cursor cursor) {
		// When none of the three id columns below is present, this object is returned with only
		// its constructor defaults.
		CheckIn checkIn = new CheckIn();
		// The row may come from the fuel, check-in or odometer table; the present columns tell which.
		if (cursor.getColumnIndex("Gas_cct_id") != -1) {
			// This branch is checked first, so a cursor carrying both the fuel and the check-in id
			// columns is mapped as fuel. Pending is the inverse of the synced column: only 1
			// counts as synced, so 0 or any other value marks the entry pending.
			checkIn.setCarId(cursor.getLong(cursor.getColumnIndex("Gas_cct_id")));
			checkIn.setAuxId(cursor.getLong(cursor.getColumnIndex("GAS_ID")));
			checkIn.setOdometer(cursor.getDouble(cursor.getColumnIndex("Gas_mileage_real")));
			checkIn.setDate(cursor.getString(cursor.getColumnIndex("Gas_date")));
			checkIn.setTime(cursor.getString(cursor.getColumnIndex("Gas_time")));
			checkIn.setPending(cursor.getInt(cursor.getColumnIndex("Gas_is_synced")) == 1? false:true);
			// Type 0 marks a fuel entry and 1 a check-in, while odometer rows carry their own type
			// in OdoUpdatedBy.
			checkIn.setType(0);
		} else if (cursor.getColumnIndex("CHT_CCT_id") != -1) {
			// No time is read in this branch, so the entry keeps its default time.
			checkIn.setCarId(cursor.getLong(cursor.getColumnIndex("CHT_CCT_id")));
			checkIn.setAuxId(cursor.getLong(cursor.getColumnIndex("CHT_id")));
			checkIn.setOdometer(cursor.getDouble(cursor.getColumnIndex("CHT_miles_real")));
			checkIn.setDate(cursor.getString(cursor.getColumnIndex("CHT_date")));
			checkIn.setPending(cursor.getInt(cursor.getColumnIndex("CHT_is_synced")) == 1? false:true);
			checkIn.setType(1);
		} else if (cursor.getColumnIndex("OdoId") != -1) {
			checkIn.setCarId(cursor.getLong(cursor.getColumnIndex("OdoCctId")));
			checkIn.setAuxId(cursor.getLong(cursor.getColumnIndex("OdoId")));
			checkIn.setOdometer(cursor.getDouble(cursor.getColumnIndex("OdoValue")));
			checkIn.setDate(cursor.getString(cursor.getColumnIndex("OdoDate")));
			checkIn.setTime(cursor.getString(cursor.getColumnIndex("OdoTime")));
			checkIn.setPending(cursor.getInt(cursor.getColumnIndex("OdoSynced")) == 1? false:true);
			checkIn.setType(cursor.getInt(cursor.getColumnIndex("OdoUpdatedBy")));
		}
		return checkIn;
	}
}
