/*
 * Stores odometer readings as CheckIn rows through the app's ContentResolver, keyed to a car by
 * OdoCctId. New readings get a negative local id and OdoSynced=0. Deletion first sets the
 * OdoDeleted flag. purgeUnsavedDeleted then really removes flagged rows with negative ids. Flagged
 * rows with positive ids stay in the table; getDeleted lists them and countPending counts them.
 * List queries go through queryCursor and queryOdometers, which map rows with MileageCursorMapper.
 */
package com.obvaza.application;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obvaza.cursor.MileageCursorMapper;
import com.obvaza.model.CheckIn;
import com.obvaza.provider2.OdoTable;
import com.obvaza.settings.DateHelper;

import java.util.List;

public class OdometerRepository {
	private static OdometerRepository	instance;

	public static OdometerRepository getInstance() {
		if (instance == null) {
			instance = new OdometerRepository();
		}
		return instance;
	}

	private ContentResolver getResolver() {
		return ObvaZaApplication.getInstance().getContentResolver();
	}

	private Uri getOdometerUri() {
		return OdoTable.getContentUri("com.obvaza");
	}

	// Rows not yet on the server use negative ids; the next one goes below the lowest existing id.
	private long getNextLocalId() {
		long result = -1L;
		Cursor cursor = null;
		try {
			// Ordering by OdoId + 0 forces a numeric sort, and LIMIT 1 keeps only the row with the
			// lowest id.
			cursor = getResolver().query(
					OdoTable.getContentUri("com.obvaza"), null,
					null, null, "OdoId + 0 ASC LIMIT 1");
			if (cursor == null) {
				// Throwing here stops addOdometer from inserting when the provider gives no
				// cursor.
				throw new IllegalStateException("cannot access database");
			}
			if (cursor.moveToFirst()) {
				long lowest = cursor.getLong(cursor.getColumnIndex("OdoId"));
				// Positive lowest ids are ignored, so result stays at -1 or below. For example,
				// lowest 5 gives -2, lowest -3 gives -4, and an empty table gives -2.
				if (lowest < result) {
					result = lowest;
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result - 1L;
	}

	/**
	 * Date and time are stored as two separate strings, formatted by DateHelper at insert time;
	 * the new row starts unsynced and not deleted.
	 */
	public void addOdometer(long carId, double odoValue, int updatedBy) {
		ContentValues values = new ContentValues();
		values.put("OdoId", getNextLocalId());
		values.put("OdoCctId", carId);
		values.put("OdoDate", DateHelper.getInstance().formatCurrentDate());
		values.put("OdoTime", DateHelper.getInstance().formatCurrentTime());
		values.put("OdoSynced", 0);
		values.put("OdoDeleted", 0);
		values.put("OdoUpdatedBy", updatedBy);
		values.put("OdoValue", odoValue);
		getResolver().insert(
				OdoTable.getContentUri("com.obvaza"), values);
	}

	public List<CheckIn> getUnsyncedForCar(long carId) {
		return queryOdometers("OdoCctId=" + carId + " AND OdoSynced=0 AND OdoDeleted=0");
	}

	public List<CheckIn> getActiveForCar(long carId) {
		return queryOdometers("OdoCctId=" + carId + " AND OdoDeleted=0");
	}

	public List<CheckIn> getActive() {
		return queryOdometers("OdoDeleted=0");
	}

	public int countActiveForCar(long carId) {
		Cursor cursor = queryCursor("OdoCctId=" + carId + " AND OdoDeleted=0");
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public int countActive() {
		Cursor cursor = queryCursor("OdoDeleted=0");
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public int countPending() {
		// A row is pending if it is a live unsynced reading, or a flagged-deleted reading whose
		// positive id means it already exists on the server.
		Cursor cursor = queryCursor("(OdoSynced = 0 AND OdoDeleted = 0) OR (OdoId > 0 AND OdoDeleted = 1)");
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public void purgeUnsavedDeleted() {
		// Flagged rows that never got a server id have nothing to sync, so they are removed
		// outright.
		deleteWhere("OdoId < 0 AND OdoDeleted=1");
	}

	/**
	 * Only sets the flag; the row stays in the table and still counts as pending if its id is
	 * positive.
	 */
	public void markDeleted(long odoId) {
		String where = "OdoId=" + odoId;
		ContentValues values = new ContentValues();
		values.put("OdoDeleted", 1);
		updateWhere(where, values);
	}

	/**
	 * Removes the row whatever its sync or delete state.
	 */
	public void deleteById(long odoId) {
		deleteWhere("OdoId=" + odoId);
	}

	public List<CheckIn> getDeleted() {
		return queryOdometers("OdoId > 0 AND OdoDeleted=1");
	}

	private void deleteWhere(String selection) {
		getResolver().delete(getOdometerUri(), selection, null);
	}

	private void updateWhere(String selection, ContentValues values) {
		getResolver().update(getOdometerUri(), values, selection, null);
	}

	private List<CheckIn> queryOdometers(String selection) {
		Cursor cursor = queryCursor(selection);
		// The cursor reaches the mapper before the null check, so handling a null cursor is left
		// to MileageCursorMapper.
		List<CheckIn> list = MileageCursorMapper.getInstance().readAll(cursor);
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	private Cursor queryCursor(String selection) {
		return getResolver().query(getOdometerUri(), null, selection, null, null);
	}

}
