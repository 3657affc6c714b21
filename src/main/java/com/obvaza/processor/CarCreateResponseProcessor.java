/*
 * Swaps a car's temporary local id for the id the server assigned after a create. The response is
 * checked for null, failure and a missing or zero id before anything is written. Then the car row
 * is renumbered and flagged synced, and the stored selected-car preference follows it. Every
 * dependent table whose car column holds the old id is rewritten to the new one.
 */
package com.obvaza.processor;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;

import com.obvaza.model2.InsertResult;
import com.obvaza.response.SingleItemResponse;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.error.ServerResponseException;

public class CarCreateResponseProcessor extends BaseResponseProcessor<SingleItemResponse>{

	/**
	 * Temporary id of the unsynced car; the constructor rejects zero and positive values.
	 */
	private long localCarId;
	
	public CarCreateResponseProcessor(long id) {
		localCarId = id;
		if (localCarId >= 0) {
			throw new IllegalArgumentException("CarCreateResponseProcessor:: invalid argument");
		}
	}
	
	@Override
	protected Uri getContentUri() {
		return com.obvaza.provider2.MyCarTable.getContentUri("com.obvaza");
	}

	@Override
	protected String getIdColumn() {
		return "CCT_id";
	}	
	
	@Override
	public void process(SingleItemResponse serverResponse) {
		if (null == serverResponse) {
			throw new IllegalStateException("CarCreateResponseProcessor::process received a null response data");
		}
		
		if (!serverResponse.isOk()) {
			throw new ServerResponseException(serverResponse.getReason());
		}
		
		InsertResult payload = serverResponse.getPayload();
		
		// An id of 0 is rejected as well, so every later update writes a nonzero id.
		if (!payload.hasId()) {
			throw new ServerResponseException("CarCreateResponseProcessor:: cannot process invalid payload");
		}
		long correctId = payload.getLastInsertId();
		
		if (correctId == 0) {
			throw new IllegalStateException("Invalid car ID in payload");
		}
		
		// With localCarId -3 and a server id of 57, this selects CCT_id=-3 and the car row becomes
		// CCT_id 57.
		String where = "CCT_id=" + localCarId;
		
		ContentValues values = new ContentValues();
		values.put("CCT_Car_is_synced", 1);
		values.put("CCT_id", correctId);
				
		getResolver().update(com.obvaza.provider2.MyCarTable.getContentUri("com.obvaza"), values, where, null);
		
		// Update preference in case the selected car data needs this.
		ObvaZaApplication app = ObvaZaApplication.getInstance();
		SharedPreferences pref = app.getUserPrefs();
		int selectedCarId = pref.getInt("Pref_selected_car_id",-1);
		// In that example the preference still holds -3, so it is moved to 57; the long id is
		// narrowed to int to match how the preference is stored.
		if (selectedCarId == localCarId) {
			pref.edit().putInt("Pref_selected_car_id", (int)correctId).apply();
		}
		// The same ContentValues object is reused for each table, so it is cleared between updates
		// to keep one table's column out of the next.
		values.clear();
		 		
		values.put("Gas_cct_id", correctId);
		where = "Gas_cct_id=" + localCarId;
		getResolver().update(com.obvaza.provider2.GasTable.getContentUri("com.obvaza"), values, where, null);
		values.clear();
		
		values.put("CHT_CCT_id", correctId);
		where = "CHT_CCT_id=" + localCarId;
		getResolver().update(com.obvaza.provider2.RepairTable.getContentUri("com.obvaza"), values, where, null);
		values.clear();
		
		values.put("RepairCarId", correctId);
		where = "RepairCarId=" + localCarId;
		getResolver().update(com.obvaza.provider2.RepairListTable.getContentUri("com.obvaza"), values, where, null);
		values.clear();
		
		values.put("CCT_id", correctId);
		where = "CCT_id=" + localCarId;
		getResolver().update(com.obvaza.provider2.NoteTable.getContentUri("com.obvaza"), values, where, null);
		values.clear();
		
		values.put("OBD_car_id", correctId);
		where = "OBD_car_id=" + localCarId;
		getResolver().update(com.obvaza.provider2.ObdDataTable.getContentUri("com.obvaza"), values, where, null);
		values.clear();
		
		values.put("car_id", correctId);
		where = "car_id=" + localCarId;
		getResolver().update(com.obvaza.provider2.ObdSummaryTable.getContentUri("com.obvaza"), values, where, null);
		values.clear();
		
		values.put("carId", correctId);
		where = "carId=" + localCarId;
		getResolver().update(com.obvaza.provider2.ReminderTable.getContentUri("com.obvaza"), values, where, null);
		values.clear();

		values.put("OdoCctId", correctId);
		// This update passes the old id as a bound argument rather than in the where text; the
		// selection matches the same rows.
		getResolver().update(com.obvaza.provider2.OdoTable.getContentUri("com.obvaza"), values, "OdoCctId=?", new String[] {String.valueOf(localCarId)});
	}

}
