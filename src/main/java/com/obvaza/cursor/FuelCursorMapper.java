/*
 * Maps fuel table cursor rows to Fuel objects through one eagerly created shared instance. readAll
 * rewinds and reads every row, and readAt reads one row by position. Both share readFuel for the
 * field copy, and the cursor is not closed here.
 */
package com.obvaza.cursor;

import android.database.Cursor;

import com.obvaza.model.Fuel;

import java.util.ArrayList;
import java.util.List;

public class FuelCursorMapper {
	
	public static final String TAG = "d";
	
	public static FuelCursorMapper instance = new FuelCursorMapper();
	
	public static FuelCursorMapper getInstance() {
		return instance;
	}
	
	private FuelCursorMapper(){};
	
	/**
	 * Rewinds to before the first row so the result holds every row, wherever earlier code left
	 * the cursor; a three-row cursor gives three Fuels. The cursor must not be null, and it ends
	 * positioned after the last row.
	 */
	public List<Fuel> readAll(Cursor cursor){
		List<Fuel> fuels = new ArrayList<Fuel>();
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			Fuel fuel = readFuel(cursor);
			fuels.add(fuel);
		}
		return fuels;
	}
	
	/**
	 * Yields null instead of throwing when the position is out of range, such as a negative index
	 * or one at or past the row count.
	 */
	public Fuel readAt(Cursor cursor, int position) {
		if (cursor.moveToPosition(position)) {
			return readFuel(cursor);
		} else {
			return null;
		}
	}
	
	private Fuel readFuel(Cursor cursor) {
		Fuel fuel = new Fuel();
		fuel.setColumnId(cursor.getInt(cursor.getColumnIndex("_id")));
		fuel.setCctId(cursor.getLong(cursor.getColumnIndex("Gas_cct_id")));
		fuel.setGasId(cursor.getLong(cursor.getColumnIndex("GAS_ID")));
		fuel.setOdometer(cursor.getDouble(cursor.getColumnIndex("Gas_mileage_real")));
		fuel.setGasType(cursor.getString(cursor.getColumnIndex("Gas_type")));
		fuel.setStation(cursor.getString(cursor.getColumnIndex("Gas_station")));
		fuel.setDate(cursor.getString(cursor.getColumnIndex("Gas_date")));
		fuel.setDateTo(cursor.getString(cursor.getColumnIndex("Gas_date_to")));
		fuel.setTime(cursor.getString(cursor.getColumnIndex("Gas_time")));
		fuel.setNote(cursor.getString(cursor.getColumnIndex("Gas_note")));
		fuel.setPricePerUnit(cursor.getDouble(cursor.getColumnIndex("Gas_unit_price")));
		fuel.setTotalPrice(cursor.getDouble(cursor.getColumnIndex("Gas_price")));
		fuel.setFillStatus(cursor.getInt(cursor.getColumnIndex("Gas_fill_status")));
		fuel.setMissedPrevLogCount(cursor.getInt(cursor.getColumnIndex("Gas_prev_skipped")));
		fuel.setLat(cursor.getDouble(cursor.getColumnIndex("Gas_station_lat")));
		fuel.setLng(cursor.getDouble(cursor.getColumnIndex("Gas_station_lon")));
		fuel.setDeleted(cursor.getInt(cursor.getColumnIndex("Gas_delete")));
		fuel.setCreateTimestamp(cursor.getLong(cursor.getColumnIndex("Gas_create_timestamp")));
		fuel.setLastModified(cursor.getLong(cursor.getColumnIndex("Gas_last_modified")));
		return fuel;
	}
}
