/*
 * Keeps fuel records in step between the local GasTable content provider and the server. doWork is
 * called by BaseIntentService with the inherited action field and branches on it. "ASGG" pulls
 * fuel records, "ASIG" saves a parcelled fuel, "ASLUG" updates one row, "ASLCG" purges deleted
 * local-only rows, "ASDG" sends deletions and "ASUGL" uploads unsynced fuels. Network branches
 * call requireLogin and requireNetwork before each request and turn an unsuccessful ApiResponse
 * into a ServerResponseException. They parse bodies with fromJson, hand them to a processor and
 * record the time through SyncTimestampManager.
 */
package com.obvaza.service;

import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;

import com.obvaza.R;
import com.obvaza.api.ApiResponse;
import com.obvaza.api.AddFuelRequest;
import com.obvaza.api.DeleteFuelRequest;
import com.obvaza.api.GetFuelRequest;
import com.obvaza.api.UpdateFuelRequest;
import com.obvaza.application.CarManager;
import com.obvaza.application.FuelManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.SyncManager;
import com.obvaza.application.SyncTimestampManager;
import com.obvaza.application.NotificationHelper;
import com.obvaza.error.ServerResponseException;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.VehicleSummary;
import com.obvaza.processor.FuelCreateProcessor;
import com.obvaza.processor.FuelDeleteProcessor;
import com.obvaza.processor.FuelGetProcessor;
import com.obvaza.processor.FuelUpdateProcessor;
import com.obvaza.provider2.GasTable;
import com.obvaza.response.AckResponse;
import com.obvaza.response.ActionResponse;
import com.obvaza.response.ComponentListResponse;
import com.obvaza.response.ItemInfoResponse;
import com.obvaza.settings.UnitPreferences;

import java.text.DecimalFormat;
import java.util.List;

public class GasService extends BaseIntentService {

	private static final String TAG = "GasService";

	public GasService() {
        super(TAG);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void doWork(Intent intent) throws OperationApplicationException, RemoteException, InterruptedException {

        if ("ASGG".equals(action)) {

            // When pulling is not due, completion is sent without a network request.
            if (!SyncTimestampManager.getInstance().isPullGas()) {
                sendCompletion();
                return;
            }

            requireLogin();
            requireNetwork();

            // Captured before the request and stored as the delete gas time only after the
            // response has been processed.
            long now = System.currentTimeMillis();

            ApiResponse response = buildResult(new GetFuelRequest());
            if (!response.isSuccess())
                throw new ServerResponseException(response);

            ComponentListResponse componentListResponse = fromJson(response.getResponseBody(), ComponentListResponse.class);
            new FuelGetProcessor().process(componentListResponse);

            // With auto export on, a gas CSV export ("ASEG") is started after the data changes.
            if (ServiceLocator.getAppPreferences().isAutoExport())
                getAnalytics().startAction("ASEG");

            SyncTimestampManager.getInstance().setDeleteGasTime(now);

            sendCompletion();

        } else if (action.equals("ASIG")) {

            // A missing "GAS_PARCEL" extra raises IllegalStateException before anything is saved.
            Fuel fuel = intent.getExtras().getParcelable("GAS_PARCEL");
            if (fuel == null) {
                throw new IllegalStateException(TAG + ":: received a null parcel");
            }

            FuelManager.getInstance().saveFuel(fuel);
            getAnalytics().startAction("ASUM");
            if (ServiceLocator.getAppPreferences().isAutoExport())
                getAnalytics().startAction("ASEG");

            // 15 * 60 * 1000 = 900000 ms, so a sync is scheduled 15 minutes after the save.
            SyncManager.getInstance().scheduleIn(15 * 60 * 1000L);
            // Only a fill status of 1 triggers the economy notification for the fuel's car.
            if (fuel.getFillStatus() == 1){
                showTotalNotification(fuel.getCctId());
            }


            sendCompletion();

        } else if (action.equals("ASLUG")) {

            String where;
            ContentValues contentValues;

            long id = intent.getExtras().getLong("ExtraId");
            contentValues = intent.getExtras().getParcelable("ExtraContentValues");

            if (contentValues == null) {
                throw new IllegalStateException(action + ":: received null extras");
            }

            // These two values are written on top of whatever the caller passed, marking the row
            // unsynced and stamping it with the current time.
            contentValues.put("Gas_is_synced", Integer.valueOf(0));
            contentValues.put("Gas_last_modified", System.currentTimeMillis());

            where = "GAS_ID = '" + String.valueOf(id) + "'";
            int rowCount = getContentResolver().update(GasTable.getContentUri("com.obvaza"), contentValues, where, null);
            // A count of zero means no row has this GAS_ID, and it is raised as an error rather
            // than reported.
            if (rowCount <= 0) {
                throw new IllegalStateException("Attempted to update non-existing gas entity");
            }

            getAnalytics().startAction("ASUM");
            if (ServiceLocator.getAppPreferences().isAutoExport())
                getAnalytics().startAction("ASEG");

            sendRowCount(rowCount);

        } else if (action.equals("ASLCG")) {

            // Negative GAS_IDs belong to records that ASUGL would still send as new, so rows
            // flagged deleted before ever reaching the server are simply removed.
            String where = "Gas_delete=" + String.valueOf(1) + " AND GAS_ID < 0";
            int rowCount = getContentResolver().delete(GasTable.getContentUri("com.obvaza"), where, null);

            sendRowCount(rowCount);

        } else if (action.equals("ASDG")) {

            Long id;
            List<Long> deletedFuels = FuelManager.getInstance().getDeletedFuelIds();
            // Login and network are checked before the id test, so a skipped id (0 or negative)
            // still needs both. Skipped ids send no progress: ids {-2, 5, 7} report 2/3 and 3/3.
            for (int i = 0; i < deletedFuels.size(); i++) {
                requireLogin();
                requireNetwork();

                id = deletedFuels.get(i);
                if (id <= 0)
                    continue;

                long now = System.currentTimeMillis();
                ApiResponse response = buildResult(new DeleteFuelRequest(id, now));
                if (!response.isSuccess()) {
                    throw new ServerResponseException(response);
                }

                ActionResponse actionResponse = fromJson(response.getResponseBody(), ActionResponse.class);
                new FuelDeleteProcessor(id).process(actionResponse);
                SyncTimestampManager.getInstance().setUploadGasTime(now);

                sendProgressUpdate(deletedFuels.size(), i + 1);
                // Waits one second after each sent deletion before the next request.
                Thread.sleep(1000);
            }

            sendCompletion();

        } else if ("ASUGL".equals(action)) {

            Bundle bundle;
            Fuel fuel;
            long id;

            List<Fuel> unsyncedFuels = FuelManager.getInstance().getUnsyncedFuels();
            for (int i = 0; i < unsyncedFuels.size(); i++) {
                fuel = unsyncedFuels.get(i);
                // A fuel whose car id is negative aborts the whole loop by throwing, while uploads
                // already done for earlier fuels stay in place.
                if (fuel.getCctId() < 0) {
                    throw new IllegalStateException("ASUGL:: associated car is not synced. Aborting.");
                }

                requireLogin();
                requireNetwork();

                id = fuel.getGasId();
                bundle = new Bundle();
                bundle.putInt("ARC", arc);

                // A negative id is sent as a new record and a positive id as an update. An id of 0
                // matches neither branch and only waits.
                if (id < 0) {

                    long now = System.currentTimeMillis();
                    ApiResponse response = buildResult(new AddFuelRequest(fuel, now));
                    if (!response.isSuccess())
                        throw new ServerResponseException(response);

                    ItemInfoResponse itemInfo = fromJson(response.getResponseBody(), ItemInfoResponse.class);
                    new FuelCreateProcessor(id).process(itemInfo);
                    SyncTimestampManager.getInstance().setUploadGasTime(now);

                    sendProgressUpdate(unsyncedFuels.size(), i + 1);

                } else if (id > 0) {

                    long now = System.currentTimeMillis();
                    ApiResponse response = buildResult(new UpdateFuelRequest(fuel, now));
                    if (!response.isSuccess())
                        throw new ServerResponseException(response);
                    AckResponse ackResponse = fromJson(response.getResponseBody(), AckResponse.class);
                    new FuelUpdateProcessor(id).process(ackResponse);
                    SyncTimestampManager.getInstance().setUploadGasTime(now);

                    sendProgressUpdate(unsyncedFuels.size(), i + 1);

                }

                // Waits one second after every fuel, including one with id 0.
                Thread.sleep(1000);
            }

            sendCompletion();
        }
    }

    /**
     * Shown only when the latest summary's minimum value is above 0. "#.##" keeps at most two
     * decimals, so 23.456 shows as "23.46" and 23.0 as "23", followed by the current economy
     * label.
     */
    private void showTotalNotification(long carId){
        Car car = CarManager.getInstance().getCarById(carId);
        VehicleSummary totalGasMileage = ServiceLocator.getCarManager().getLatestGasMileage(car);
        if (totalGasMileage.getMinValue() > 0) {
            DecimalFormat df = new DecimalFormat("#.##");
            NotificationHelper.showNotification(this, R.drawable.ic_launcher, 2147483645L, getString(R.string.app_name), getString(R.string.text_total_mpg) + " " + df.format(UnitPreferences.getInstance().convertEconomyToDisplay(totalGasMileage.getMinValue())) + " " + UnitPreferences.getInstance().getCurrentEconomyLabel());
        }
    }
}
