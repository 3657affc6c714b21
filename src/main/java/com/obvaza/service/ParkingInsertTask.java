/*
 * Records a parking event for the selected car and then confirms it to the user. In the background
 * it reads the selected car id and the last stored coordinates from the service's preferences,
 * looks up the car's name and model through the content resolver, stamps the current date and
 * time, and inserts one row into the parking table. Back on the UI thread it shows a centered long
 * toast, plays a sound and stops the owning service. The service is stopped only after the insert
 * has finished.
 */
package com.obvaza.service;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.provider2.ParkingTable;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ParkingInsertTask extends AsyncTask<Void, Void, Void> {

	final ParkingLocationService service;

	public ParkingInsertTask(ParkingLocationService service) {
		this.service = service;
	}

	@Override
	protected Void doInBackground(Void... args) {
		// Runs on the background thread, so the query and insert stay off the main thread.
		return insertParkingRecord(args);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onPostExecute(Void k) {
		// Runs on the UI thread after the insert returns, which the toast needs.
		onInsertFinished(k);
	}

	protected Void insertParkingRecord(Void... args) {
		Log.i(ParkingLocationService.TAG, "InsertTask");

		// Stays empty when no matching, non-deleted car row is found, so the parking row is still
		// inserted with a blank car name.
		String carName = "";
		// A missing selection gives -1.
		int carId = service.preferences.getInt(
				"Pref_selected_car_id", -1);

		// Only a car that is not marked deleted matches, e.g. id 3 gives "CCT_id = 3 AND
		// CCT_Car_is_delete=0".
		String cct_car = "CCT_id" + " = "
				+ String.valueOf(carId) + " AND "
				+ "CCT_Car_is_delete" + "=0";

		String[] carProjection = { "CCT_Car_name",
				"CCT_Car_model" };

		Cursor carCursor = service
				.getContentResolver()
				.query(MyCarTable.getContentUri("com.obvaza"),
						carProjection, cct_car, null, null);

		// Only the first matching row is read.
		if (carCursor.moveToFirst()) {
			String carNameStr = carCursor.getString(carCursor
					.getColumnIndex("CCT_Car_name"));
			String carModel = carCursor.getString(carCursor
					.getColumnIndex("CCT_Car_model"));

			// A null name or the stored literal text "null" is shown as "No Name".
			if (carNameStr == null || carNameStr.equals("null"))
				carNameStr = "No Name";

			// A model is joined after a space, e.g. a null name with model "LX" becomes "No Name
			// LX"; a null model adds nothing.
			if (carModel != null)
				carModel = " " + carModel;
			else
				carModel = "";

			carName = carNameStr + carModel;
		}

		carCursor.close();

		// Date and time are both formatted from this one Calendar instant, so they cannot straddle
		// midnight.
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		String startDate = sdf.format(cal.getTime());
		// "kk" gives hours 1 to 24, so five past midnight is written "24:05:00".
		sdf.applyPattern("kk:mm:ss");
		String startTime = sdf.format(cal.getTime());

		// Coordinates that were never stored default to 0.
		float lattitute = service.preferences.getFloat("latitude", 0);
		float longitude = service.preferences.getFloat("longitude", 0);

		ContentValues values = new ContentValues();
		values.put("ParkingCarName", carName);
		values.put("ParkingCarNote", "");
		values.put("ParkingDate", startDate);
		values.put("ParkingTime", startTime);
		values.put("ParkingLat", lattitute);
		values.put("ParkingLng", longitude);

		service.getContentResolver().insert(
				ParkingTable.getContentUri("com.obvaza"),
				values);

		return null;
	}

	@SuppressLint("InflateParams")
	protected void onInsertFinished(Void k) {
		super.onPostExecute(k);

		LayoutInflater inflater = (LayoutInflater) service
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The toast is built on the application context so it can outlive the service, which stops
		// itself below.
		Toast toast = new Toast(service.getApplicationContext());

		int xOffSet = 0;
		int yOffSet = 0;
		toast.setGravity(Gravity.CENTER, xOffSet, yOffSet);

		final int length = Toast.LENGTH_LONG;
		toast.setDuration(length);

		// Inflate view
		View view = inflater.inflate(R.layout.toast_text, null);

		ViewUtils.styleView(view);

		toast.setView(view);

		toast.show();

		SoundPlayer.getInstance().playFirstSound();

		// Stops the service once the row is saved and the user has been told.
		service.stopSelf();
	}
}
