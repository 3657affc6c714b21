/*
 * Runs car background work chosen by the inherited action string, against the local car content
 * provider and the remote car API. doWork runs one branch per call. Some branches pull or push
 * cars over the network and hand the parsed JSON responses to processor classes. Others rewrite or
 * delete rows across the car, fuel, repair, note, OBD, reminder and odometer tables. Branches end
 * by signalling completion, a row count, a result bundle or an error through inherited helpers,
 * and the push branch also reports progress through syncCar and syncOtherCar. The selected car id
 * is kept in prefs under Pref_selected_car_id, where -1 means none.
 */
package com.obvaza.service;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.obvaza.api.ApiResponse;
import com.obvaza.api.CarCreateRequest;
import com.obvaza.api.DeleteCarRequest;
import com.obvaza.api.GetCarProfilesRequest;
import com.obvaza.api.UpdateCarRequest;
import com.obvaza.processor.CarCreateResponseProcessor;
import com.obvaza.processor.CarGetResponseProcessor;
import com.obvaza.processor.CarUpdateProcessor;
import com.obvaza.response.BaseResponse;
import com.obvaza.response.SimpleResponse;
import com.obvaza.response.SingleItemResponse;
import com.obvaza.response.TypeListResponse;
import com.obvaza.application.CarManager;
import com.obvaza.application.NotificationHelper;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.SyncTimestampManager;
import com.obvaza.error.NoSelectedCarException;
import com.obvaza.error.NotLoggedInException;
import com.obvaza.error.ServerResponseException;
import com.obvaza.model.Car;
import com.obvaza.provider2.GasTable;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.provider2.NoteTable;
import com.obvaza.provider2.ObdDataTable;
import com.obvaza.provider2.ObdSummaryTable;
import com.obvaza.provider2.OdoTable;
import com.obvaza.provider2.ReminderTable;
import com.obvaza.provider2.RepairAttachTable;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.provider2.RepairTable;
import com.obvaza.util.AppLogger;
import com.obvaza.util.ServiceLauncher;

import java.util.ArrayList;
import java.util.List;

public class CarService extends BaseIntentService {

	public static final String		SERVICE_TAG	= "CarService";

	public CarService() {

		super(SERVICE_TAG);
	}

	@Override
	public String getLogTag() {

		return SERVICE_TAG;
	}

	/**
	 * A branch that throws stops where it is, so any steps it already took stay done; in ASDC,
	 * cars purged before a failing request stay purged while the rest keep their delete flag.
	 */
	@SuppressLint("CommitPrefEdits")
	@Override
	public void doWork(Intent intent) throws OperationApplicationException, RemoteException, InterruptedException {

		// -- All cars

		if ("ASGMC".equals(action)) {

			// When no pull is needed the request is skipped, but completion is still sent.
			boolean pullCar = SyncTimestampManager.getInstance().isPullCar();

			if (!pullCar) {
				sendCompletion();
				return;
			}

			requireLogin();
			requireNetwork();

			// The time is taken before the request, so the stored delete time marks when the fetch
			// started rather than when it finished.
			long t = System.currentTimeMillis();
			ApiResponse result = buildResult(new GetCarProfilesRequest(getSettings().getUserId()));

			if (!result.isSuccess()) {
				throw new ServerResponseException(result);
			}

			TypeListResponse listResponse = fromJson(result.getResponseBody(), TypeListResponse.class);

			CarGetResponseProcessor carGetResponseProcessor = new CarGetResponseProcessor();
			carGetResponseProcessor.process(listResponse);

			// This is reached only after the request and the processor both succeed, so a throw
			// above leaves the stored time unchanged.
			SyncTimestampManager.getInstance().setDeleteCarTime(t);

			sendCompletion();
		}
		else if ("ASUM".equals(action)) {

			// Raises each car's stored mileage to the highest recorded mileage, and never lowers
			// it. For example, a car at 12000 with records up to 12500 gets both CCT_mileage and
			// CCT_mileage_real set to 12500, while records up to 11800 leave the row untouched.
			List<Car> cars = getDataManager().getCars();

			for (Car car : cars) {

				double carOdoMileage = car.getMileage();
				double gasOdoMileage = getDataManager().getMaxRecordedMileage(car.getCarId());

				if (gasOdoMileage > carOdoMileage) {

					String WHERE = "CCT_id=" + car.getCarId();
					ContentValues insertUpdateValues = new ContentValues();

					insertUpdateValues.put("CCT_mileage", gasOdoMileage);
					insertUpdateValues.put("CCT_mileage_real", gasOdoMileage);

					ContentResolver contentResolver = this.getContentResolver();
					Uri uri = MyCarTable.getContentUri("com.obvaza");
					contentResolver.update(uri, insertUpdateValues, WHERE, null);
				}
			}

			sendCompletion();
		}
		else {

			if ("ALAIOA".equals(action)) {

				// Both extras default to 0 when absent. A missing or unowned car is reported
				// through reportError and no completion is sent.
				int notificationId = intent.getIntExtra("ExtraId", 0);
				long carId = intent.getLongExtra("ExtraCarId", 0);

				NotificationHelper.cancelNotification(this, notificationId);

				Car car = getDataManager().getCarById(carId);
				if (car == null || !car.isOwned()) {
					reportError(new IllegalStateException("ALAIOA:: no corresponding car found"));
				}
				else {

					// The daily increment is the car's getAdod value, falling back to
					// getCostPerDay when that is zero, and it is added only when positive. For
					// example, a mileage of 10000 with adod 0 and a cost per day of 35 becomes
					// 10035.
					double costPerDay = car.getAdod();

					if (costPerDay == 0) costPerDay = getDataManager().getCostPerDay(carId);

					if (costPerDay > 0) {

						double newMileage = car.getMileage() + costPerDay;

						getDataManager().updateMileage(carId, newMileage, 3);
					}

					ContentValues contentValues = new ContentValues();
					ContentResolver cr = this.getContentResolver();

					// Every reminder row for this car gets the current time as triggerTimestamp.
					contentValues.put("triggerTimestamp", System.currentTimeMillis());

					String WHERE = "carId=" + carId;
					Uri uri = ReminderTable.getContentUri("com.obvaza");
					cr.update(uri, contentValues, WHERE, null);

					sendCompletion();
				}
			}
			else if (action.equals("ALAIOD")) {

				// Like the branch above but without the mileage step, and completion is sent even
				// when the car is missing or not owned.
				int notificationId = intent.getIntExtra("ExtraId", 0);
				long carId = intent.getLongExtra("ExtraCarId", 0);

				NotificationHelper.cancelNotification(this, notificationId);

				Car car = getDataManager().getCarById(carId);

				if (car != null && car.isOwned()) {

					String WHERE = "carId=" + car.getCarId();

					ContentValues insertUpdateValues = new ContentValues();
					insertUpdateValues.put("triggerTimestamp", System.currentTimeMillis());

					ContentResolver contentResolver = this.getContentResolver();
					Uri uri = ReminderTable.getContentUri("com.obvaza");
					contentResolver.update(uri, insertUpdateValues, WHERE, null);
				}

				sendCompletion();
			}
			else if (action.equals("ASCMC")) {

				// Applies the caller's column values to one car row and forces CCT_Car_is_synced
				// to 0. The reply is the number of rows updated, which is 0 when no row has this
				// id.
				long carId = intent.getExtras().getLong("ExtraId");
				ContentValues cv = intent.getExtras().getParcelable("ExtraContentValues");

				// Only the parcelable is checked; a missing ExtraId yields 0 from getLong.
				if (cv == null) throw new IllegalStateException(action + ":: received null parcelable");

				cv.put("CCT_Car_is_synced", 0);

				String WHERE = "CCT_id = '" + String.valueOf(carId) + "'";

				ContentResolver cr = this.getContentResolver();
				Uri uri = MyCarTable.getContentUri("com.obvaza");
				int rowsUpdated = cr.update(uri, cv, WHERE, null);

				sendRowCount(rowsUpdated);
			}
			else if (action.equals("ASSUUC")) {

				// A logged-out user is reported through reportError and the branch returns without
				// sending completion.
				if (!ServiceLocator.getUserSession().isLoggedIn()) {
					reportError(new NotLoggedInException());
					return;
				}

				// Progress positions run across both lists in order. With 2 temporary and 3
				// unsynced cars, syncCar reports 1/5 and 2/5, then syncOtherCar reports 3/5
				// through 5/5, with a one-second pause after each request.
				ArrayList<Car> temporaryCars = CarManager.getInstance().getTemporaryCars();
				ArrayList<Car> unsyncedCars = CarManager.getInstance().getUnsyncedCars();

				for (int i = 0; i < temporaryCars.size(); i++) {
					syncCar(temporaryCars.get(i), i, temporaryCars.size() + unsyncedCars.size());
					Thread.sleep(1000);
				}

				for (int i = 0; i < unsyncedCars.size(); i++) {
					syncOtherCar(unsyncedCars.get(i), (temporaryCars.size() + i), temporaryCars.size() + unsyncedCars.size());
					Thread.sleep(1000);
				}

				sendCompletion();
			}
			else if (action.equals("ASOCC")) {

				Car car = intent.getExtras().getParcelable("MY_CAR_PARCEL");

				if (car == null) throw new IllegalStateException("No data to process");
				// An id of 0 is replaced by a temporary id before the insert, so the inserted row
				// and the launch below use the same id.
				if (car.getCarId() == 0) car.setCarId(CarManager.getInstance().createTemporaryCarId());

				ContentResolver cr = this.getContentResolver();
				ContentValues cv = car.toContentValues();
				Uri resultUri = cr.insert(MyCarTable.getContentUri("com.obvaza"), cv);
				long insertedId = ContentUris.parseId(resultUri);

				AppLogger.logInfo(SERVICE_TAG, "Inserted row ID: " + insertedId);

				ServiceLauncher.getInstance(this).startWithId(getLogTag(), 0, car.getCarId());

				// Select the first car when no car is selected
				int currentCarId = prefs.getInt("Pref_selected_car_id", -1);

				// The selection is filled only when none is stored. The id at position 0 is read
				// after the insert, so the list already includes the new car.
				if (currentCarId == -1) {
					currentCarId = getDataManager().getCarIdAtPosition(0);
					prefs.edit().putInt("Pref_selected_car_id", currentCarId).apply();
				}

				sendCompletion();
			}
			else if (action.equals("ASLDC")) {

				// Car, fuel, repair and note rows are only flagged as deleted, to be removed by
				// the server delete branch, while repair list, OBD data, OBD summary, reminder and
				// odometer rows are deleted outright. rowsUpdated sums both kinds; for example, 1
				// car, 4 fuel and 2 note rows flagged plus 3 reminders deleted gives 10.
				long carId = intent.getLongExtra("ExtraId", 0);

				if (carId == 0) {
					reportError(new NoSelectedCarException());
					return;
				}

				String WHERE;
				int rowsUpdated = 0;
				ContentValues values = new ContentValues();
				ContentResolver cr = this.getContentResolver();

				WHERE = "CCT_id=" + carId;
				values.put("CCT_Car_is_delete", 1);
				rowsUpdated += cr.update(MyCarTable.getContentUri("com.obvaza"), values, WHERE, null);

				WHERE = "Gas_cct_id=" + carId;
				// Clearing values first keeps the previous table's column out of this table's
				// update.
				values.clear();
				values.put("Gas_delete", 1);
				rowsUpdated += cr.update(GasTable.getContentUri("com.obvaza"), values, WHERE, null);

				WHERE = "CHT_CCT_id=" + carId;
				values.clear();
				values.put("CHT_delete", 1);
				rowsUpdated += cr.update(RepairTable.getContentUri("com.obvaza"), values, WHERE, null);

				WHERE = "CCT_id=" + carId;
				values.clear();
				values.put("NoteDelete", 1);
				rowsUpdated += cr.update(NoteTable.getContentUri("com.obvaza"), values, WHERE, null);

				WHERE = "RepairCarId=" + carId;
				rowsUpdated += cr.delete(RepairListTable.getContentUri("com.obvaza"), WHERE, null);

				WHERE = "OBD_car_id=" + carId;
				rowsUpdated += cr.delete(ObdDataTable.getContentUri("com.obvaza"), WHERE, null);

				WHERE = "car_id=" + carId;
				rowsUpdated += cr.delete(ObdSummaryTable.getContentUri("com.obvaza"), WHERE, null);

				WHERE = "carId=" + carId;
				rowsUpdated += cr.delete(ReminderTable.getContentUri("com.obvaza"), WHERE, null);

				WHERE = "OdoCctId=" + carId;
				rowsUpdated += cr.delete(OdoTable.getContentUri("com.obvaza"), WHERE, null);

				// Clear the selection if the deleted car was selected
				int currentId = prefs.getInt("Pref_selected_car_id", -1);

				// On a match, the stored selection is reset to -1 with commit, which writes it
				// before getSelectedCar is called.
				if (currentId == carId) {
					currentId = -1;
					prefs.edit().putInt("Pref_selected_car_id", currentId).commit();
					getDataManager().getSelectedCar();
				}

				if (ServiceLocator.getAppPreferences().isAutoSyncEnabled()) {
					getAnalytics().startAction("ASAS");
				}

				sendRowCount(rowsUpdated);
			}
			else if (action.equals("ASLCC")) {

				ContentResolver cr = this.getContentResolver();
				// Permanently removes deleted cars with negative ids, which the CCT_id > 0 filter
				// of the server delete branch never sends.
				String WHERE = "CCT_Car_is_delete=" + String.valueOf(1) + " AND CCT_id < 0";
				int rowsDeleted = cr.delete(MyCarTable.getContentUri("com.obvaza"), WHERE, null);

				sendRowCount(rowsDeleted);
			}
			else if (action.equals("ASDC")) {

				ArrayList<Long> carIds = new ArrayList<>();
				ContentResolver cr = this.getContentResolver();
				Uri uri = MyCarTable.getContentUri("com.obvaza");
				String WHERE = "CCT_Car_is_delete = 1 AND CCT_id > 0";

				// All ids are collected and the cursor is closed before any network request
				// starts.
				Cursor c = cr.query(uri, MyCarTable.idProjection, WHERE, null, null);
				if (c == null) throw new IllegalStateException(SERVICE_TAG + ":: cannot access database");

				while (c.moveToNext()) {
					carIds.add(c.getLong(c.getColumnIndex("CCT_id")));
				}
				c.close();

				for (int i = 0; i < carIds.size(); i++) {

					long carId = carIds.get(i);
					long t = System.currentTimeMillis();
					// For each id, the server delete runs first, and local rows in seven tables
					// are purged only after it succeeds. The first failure throws and ends the
					// loop.
					ApiResponse result = buildResult(new DeleteCarRequest(carId, t));

					if (result.isSuccess()) {

						BaseResponse baseResponse = fromJson(result.getResponseBody(), BaseResponse.class);

						// An HTTP success whose body is not ok also aborts the loop.
						if (!baseResponse.isOk()) throw new ServerResponseException(baseResponse.getReason());

						SyncTimestampManager.getInstance().setUploadCarTime(t);

						WHERE = "CCT_id='" + String.valueOf(carId) + "'";
						cr.delete(MyCarTable.getContentUri("com.obvaza"), WHERE, null);

						WHERE = "Gas_cct_id='" + String.valueOf(carId) + "'";
						cr.delete(GasTable.getContentUri("com.obvaza"), WHERE, null);

						WHERE = "CHT_CCT_id='" + String.valueOf(carId) + "'";
						cr.delete(RepairTable.getContentUri("com.obvaza"), WHERE, null);

						WHERE = "CCT_id='" + String.valueOf(carId) + "'";
						cr.delete(NoteTable.getContentUri("com.obvaza"), WHERE, null);

						WHERE = "OBD_car_id=" + carId;
						cr.delete(ObdDataTable.getContentUri("com.obvaza"), WHERE, null);

						WHERE = "car_id=" + carId;
						cr.delete(ObdSummaryTable.getContentUri("com.obvaza"), WHERE, null);

						WHERE = "car_id=" + carId;
						cr.delete(RepairAttachTable.getContentUri("com.obvaza"), WHERE, null);

						// Progress counts against the ids found, so 3 ids report 1/3, 2/3 and 3/3.
						sendProgressUpdate(carIds.size(), i + 1);

						Thread.sleep(1000);
					}
					else {
						throw new ServerResponseException(result);
					}
				}

				sendCompletion();
			}
			else if (action.equals("ASLUC")) {

				long carId = intent.getLongExtra("ExtraId", 0);
				int position = intent.getIntExtra("ExtraPosition", 0);

				AppLogger.logInfo(SERVICE_TAG, "ID: " + String.valueOf(carId));
				AppLogger.logInfo(SERVICE_TAG, "Pos: " + String.valueOf(position));

				// A missing id or position returns a bundle with AR 22 and the position instead of
				// updating any row.
				if (carId == 0 || position == 0) {

					Bundle extra = new Bundle();
					extra.putInt("ARC", arc);
					extra.putInt("AR", 22);
					extra.putInt("ExtraPosition", position);

					dispatchBundle(extra, this.action, arc);
					return;
				}

				String photoUri = intent.getStringExtra("ExtraUri");

				AppLogger.logInfo(SERVICE_TAG, "photoUri: " + String.valueOf(photoUri));

				// A null uri is replaced so that the chosen photo column is never given null.
				if (photoUri == null) photoUri = "";

				String WHERE = "CCT_id=" + String.valueOf(carId);

				ContentValues cv = new ContentValues();

				switch (position) {

					case 1 :
						cv.put("CCT_Car_photo_1", photoUri);
						break;

					case 2 :
						cv.put("CCT_Car_photo_2", photoUri);
						break;

					case 3 :
						cv.put("CCT_Car_photo_3", photoUri);
						break;

					case 4 :
						cv.put("CCT_Car_photo_4", photoUri);
						break;

					case 5 :
						cv.put("CCT_Car_photo_5", photoUri);
						break;

					// Positions outside 1 to 5 set no column.
					default :
						break;
				}

				ContentResolver cr = this.getContentResolver();
				cr.update(MyCarTable.getContentUri("com.obvaza"), cv, WHERE, null);

				sendCompletion();
			}
		}
	}

	/**
	 * Creates the car on the server. The processor gets the car's local id, and the upload time is
	 * stored only after the request succeeds.
	 */
	private void syncCar(Car car, int currentPosition, int total) {

		requireLogin();
		requireNetwork();

		long t = System.currentTimeMillis();
		ApiResponse result = buildResult(new CarCreateRequest(car, t));

		if (!result.isSuccess()) {
			throw new ServerResponseException(result);
		}

		SingleItemResponse resultResponse = fromJson(result.getResponseBody(), SingleItemResponse.class);

		CarCreateResponseProcessor carCreateResponseProcessor = new CarCreateResponseProcessor(car.getCarId());
		carCreateResponseProcessor.process(resultResponse);

		SyncTimestampManager.getInstance().setUploadCarTime(t);

		sendProgressUpdate(total, currentPosition + 1);
	}

	private void syncOtherCar(Car car, int currentPosition, int total) {

		requireLogin();
		requireNetwork();

		long t = System.currentTimeMillis();
		// The upload time is stored before the request is sent, so it is recorded even when the
		// request then fails.
		SyncTimestampManager.getInstance().setUploadCarTime(t);

		ApiResponse result = buildResult(new UpdateCarRequest(car, t));

		if (!result.isSuccess()) {
			throw new ServerResponseException(result);
		}

		SimpleResponse resultResponse = fromJson(result.getResponseBody(), SimpleResponse.class);

		final long carId = car.getCarId();

		CarUpdateProcessor carCreateResponseProcessor = new CarUpdateProcessor(carId);
		carCreateResponseProcessor.process(resultResponse);

		sendProgressUpdate(total, (currentPosition + 1));
	}
}
