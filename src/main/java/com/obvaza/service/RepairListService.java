/*
 * Runs repair list jobs chosen by the inherited action: filling repair components for cars,
 * cleaning the local repair table, and syncing components, their deletions and their order with
 * the server. Each server branch follows one pattern: take a request time, send a request through
 * buildResult, throw ServerResponseException on failure, parse the body with fromJson, then store
 * the request time in SyncTimestampManager. Most branches end with sendCompletion, while the
 * cleanup branch reports a row count through sendRowCount. getDeletedRepairServerIds supplies the
 * server ids for the deletion sync.
 */
package com.obvaza.service;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.obvaza.api.ApiResponse;
import com.obvaza.api.DeleteRepairComponentRequest;
import com.obvaza.api.GetRepairOrderRequest;
import com.obvaza.api.ResetRepairComponentsRequest;
import com.obvaza.api.SyncRepairComponentRequest;
import com.obvaza.api.SyncRepairOrderRequest;
import com.obvaza.processor.RepairComponentOrderResponseProcessor;
import com.obvaza.processor.RepairComponentResponseProcessor;
import com.obvaza.response.BaseResponse;
import com.obvaza.response.RepairComponentResponse;
import com.obvaza.response.RepairOrderResponse;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.SyncTimestampManager;
import com.obvaza.error.ServerResponseException;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RepairListService extends BaseIntentService {

	/**
	 * The public tag names the worker thread and is returned by getLogTag.
	 */
	public static final String TAG = RepairListService.class
			.getSimpleName();

	public RepairListService() {
		super(TAG);
	}

	@Override
	public String getLogTag() {
		return TAG;
	}

	/**
	 * doWork reads action and prefs from BaseIntentService. An exception thrown in a branch ends
	 * it before its completion call.
	 */
	@Override
	public void doWork(Intent intent)
			throws OperationApplicationException, RemoteException,
			InterruptedException {

		
		if (action.equals("ASLIRLI")) {
			// An ExtraList array takes priority, and the single ExtraId is used only when the
			// array is absent. In both cases a car id of 0 means no car and is skipped.
			long[] carIdList = intent.getLongArrayExtra("ExtraList");
			RepairComponentRepository repo = RepairComponentRepository.getInstance();
			if (carIdList == null) {
				long carId = intent.getLongExtra("ExtraId", 0);
				if (carId != 0) {
					repo.populateRepairComponents(carId);
				}
			} else {
				int length = carIdList.length;
				for (int i = 0; i < length; i++) {
					long carId = carIdList[i];
					if (carId == 0) {
						continue;
					}
					repo.populateRepairComponents(carId);
				}
			}
			sendCompletion();

		} else if (action.equals("ASLCRC")) {
			// Rows marked deleted that never got a server id (RepairServerId below 1) have nothing
			// to remove on the server, so they are deleted locally only. Their count is what
			// sendRowCount reports at the end.
			String deletedSrvRowNoServerId = "RepairIsDelete"
					+ "=" + String.valueOf(1) + " AND " + "RepairServerId" + " < 1";

			int rows = getContentResolver().delete(RepairListTable.getContentUri("com.obvaza"),
					deletedSrvRowNoServerId, null);

			//cleanup repair components without a car, title or service type
			List<Long> carIds = getDataManager().getCarIds();
			// Rows with car id 0, or with a null or empty title or service type, are removed, so
			// the duplicate check below never meets a null title.
			String invalidCars = "RepairCarId" + "=" + 0
					+ " OR " + "RepairTitle"
					+ " IS NULL OR " + "RepairTitle"
					+ "= '' OR " + "RepairServiceType"
					+ " IS NULL OR " + "RepairServiceType"
					+ "= ''";

			getContentResolver().delete(RepairListTable.getContentUri("com.obvaza"),
					invalidCars, null);
			
			//cleanup orphaned repair components (ie. repaircomponent with carId not found in Car table)
			List<Long> carIdsFromRepairComp = new ArrayList<Long>(carIds.size());
			
			// Distinct car ids in the repair table are gathered with a linear contains check. For
			// example, rows for cars 3, 3 and 7 give [3, 7].
			Cursor c = getContentResolver().query(
					RepairListTable.getContentUri("com.obvaza"),
					RepairListTable.carIdProjection, null, null, null);

			if (c == null) {
				// A null cursor means the provider could not be queried, and the whole job fails
				// with this exception.
				throw new IllegalStateException(TAG + ":: cannot access database");
			}
			while (c.moveToNext()) {
				long carId = c.getLong(c
						.getColumnIndex("RepairCarId"));
				if (!carIdsFromRepairComp.contains(carId)) {
					carIdsFromRepairComp.add(carId);
				}
			}
			c.close();
			
			Iterator<Long> it = carIdsFromRepairComp.iterator();
			while(it.hasNext()) {
				Long carIdFromRepairComp = it.next();
				long longCarIdFromRepairComp = carIdFromRepairComp;
				// carIds holds Long values and the long is boxed for contains, so the match is by
				// value. Rows of unknown cars are removed through deleteRepairComponents.
				if (!carIds.contains(longCarIdFromRepairComp)) {
					//found orphaned records; delete them
					ServiceLocator.getRepairComponentRepository().deleteRepairComponents(longCarIdFromRepairComp);
				}
			}
			
			//cleanup duplicated repair components
			String selection;

			// For each car, a fresh map from title to the service types already seen finds
			// repeated title and service type pairs.
			Map<String, List<String>> carRepairTitleServiceListing = null;
			List<String> rServiceTypeList;
			long carId;

			String title;
			String serviceType;
			int _id;
			String where;
			
			// The iterator variable is reused, now over the known car ids, so only cars still in
			// the car table are checked for duplicates.
			it = carIds.iterator();
			while (it.hasNext()) {
				Long carIdObj = it.next();
				
				try {
					// initialialize data structure
					carRepairTitleServiceListing = new HashMap<String, List<String>>();

					carId = carIdObj;
					
					selection = "RepairCarId" + "=" + carId;

					c = getContentResolver().query(
							RepairListTable
									.getContentUri("com.obvaza"), null,
							selection, null, null);

					if (c == null) {
						throw new IllegalStateException(TAG + ":: cannot access database");
					}
					// Rows are kept in cursor order: the first row with a given title and service
					// type stays, and later rows are deleted by _id. For rows (Oil, A), (Oil, B),
					// (Oil, A), only the third is deleted.
					while (c.moveToNext()) {
						_id = c.getInt(c.getColumnIndex("_id"));
						title = c
								.getString(c
										.getColumnIndex("RepairTitle"));
						serviceType = c
								.getString(c
										.getColumnIndex("RepairServiceType"));

						if (carRepairTitleServiceListing
								.containsKey(title)) {
							// check servicetype
							rServiceTypeList = carRepairTitleServiceListing
									.get(title);
							if (rServiceTypeList
									.contains(serviceType)) {
								// delete row
								where = "_id" + "="
										+ _id;
								getContentResolver().delete(
										RepairListTable
												.getContentUri("com.obvaza"),
										where, null);
								AppLogger.logDebug(
										TAG,
										"Deleted duplicated repair component: ["
												+ title
												+ ", "
												+ serviceType
												+ "]");

							} else {
								// serviceType not found, add serviceType
								// to listing
								rServiceTypeList
										.add(serviceType);
							}
						} else {
							// add title
							rServiceTypeList = new ArrayList<String>();
							rServiceTypeList.add(serviceType);
							carRepairTitleServiceListing.put(title,
									rServiceTypeList);
						}

					}

				} finally {
					// The cursor for each car is closed in finally, even when a delete throws.
					if (c != null)
						c.close();
				}
			}
			
			// Only the count from the first delete is reported; rows removed by the later steps
			// are not included.
			sendRowCount(rows);

		} else if (action.equals("ASSURC")) {
			// The sync runs when a pull is due or when local components are dirty; otherwise only
			// completion is sent.
			if (SyncTimestampManager.getInstance().isPullRepairComponent()
					|| RepairComponentRepository.getInstance().hasDirtyComponents()) {
				// The time is taken before the request, and the same value is sent with the
				// request and stored afterwards, so the saved timestamps match what the server
				// received.
				long requestTime = System.currentTimeMillis();
				ApiResponse apiResponse = buildResult(new SyncRepairComponentRequest(requestTime));
				if (!apiResponse.isSuccess()) {
					throw new ServerResponseException(apiResponse);
				}
				
				RepairComponentResponse response = fromJson(apiResponse.getResponseBody(), RepairComponentResponse.class);
				RepairComponentResponseProcessor processor = new RepairComponentResponseProcessor();
				processor.process(response);
	
				// Both timestamps are set only after the response has been processed without
				// throwing.
				SyncTimestampManager.getInstance().setUploadRepairComponentTime(requestTime);
				SyncTimestampManager.getInstance().setDeleteRepairComponentTime(requestTime);
			}
			sendCompletion();

		} else if (action.equals("ASDRC")) {
			List<Long> deletedServerRowIds = getDeletedRepairServerIds();
			// These are the server ids of rows marked deleted that already have a server id above
			// 0.
			if (deletedServerRowIds.size() > 0) {
				for (Long l : deletedServerRowIds) {
					long serverId = l;
					long requestTime = System.currentTimeMillis();
					// One request is sent per server id. A failure throws and leaves the remaining
					// ids for a later run, while rows already confirmed stay deleted.
					ApiResponse apiResponse = buildResult(new DeleteRepairComponentRequest(serverId, requestTime));
					if (!apiResponse.isSuccess()) {
						throw new ServerResponseException(apiResponse);
					}
					
					BaseResponse response = fromJson(apiResponse.getResponseBody(), BaseResponse.class);
					if (!response.isOk()) {
						throw new ServerResponseException(response.getReason());
					}
					SyncTimestampManager.getInstance().setUploadRepairComponentTime(requestTime);
					
					// The local row is removed only after the server has confirmed the deletion.
					String where = "RepairServerId" + "="
							+ serverId;
					getContentResolver().delete(RepairListTable.getContentUri("com.obvaza"),
							where, null);
					// A one second pause follows each deletion, so three ids take at least three
					// seconds.
					Thread.sleep(1000);
				}
			}
			sendCompletion();

		} else if (action.equals("ASSSRCO")) {
			// The order upload runs only when PrefRepairListOrderChanged is true; a missing
			// preference counts as false.
			if (prefs.getBoolean("PrefRepairListOrderChanged", false)) {
				long requestTime = System.currentTimeMillis();
				ApiResponse apiResponse = buildResult(new SyncRepairOrderRequest(requestTime));
				if (!apiResponse.isSuccess()) {
					throw new ServerResponseException(apiResponse);
				}
				
				RepairOrderResponse response = fromJson(apiResponse.getResponseBody(), RepairOrderResponse.class);
				new RepairComponentOrderResponseProcessor().process(response);
				SyncTimestampManager.getInstance().setUploadRepairComponentOrderTime(requestTime);
				SyncTimestampManager.getInstance().setDeleteRepairComponentOrderTime(requestTime);
			}
			sendCompletion();

		} else if (action.equals("ASSGRCO")) {
			// When no pull is pending, the branch reports completion and returns early.
			if (!SyncTimestampManager.getInstance().isPullRepairComponentOrder()) {
				sendCompletion();
				return;
			}
			
			long requestTime = System.currentTimeMillis();
			ApiResponse apiResponse = buildResult(new GetRepairOrderRequest(requestTime));
			if (!apiResponse.isSuccess()) {
				throw new ServerResponseException(apiResponse);
			}
			
			RepairOrderResponse response = fromJson(apiResponse.getResponseBody(), RepairOrderResponse.class);
			new RepairComponentOrderResponseProcessor().process(response);
			// Only the delete order timestamp is advanced here, while the upload branch sets both
			// order timestamps.
			SyncTimestampManager.getInstance().setDeleteRepairComponentOrderTime(requestTime);
			sendCompletion();

		} else if (action.equals("ASSRRL")) {
			// The reset flag is cleared only after a successful request, so a failed reset stays
			// pending; apply() writes the change asynchronously.
			if (prefs.getBoolean("PrefRepairListResetRequired", false)) {
				long requestTime = System.currentTimeMillis();
				ApiResponse apiResponse = buildResult(new ResetRepairComponentsRequest(requestTime));
				if (!apiResponse.isSuccess()) {
					throw new ServerResponseException(apiResponse);
				}
				
				SyncTimestampManager.getInstance().setUploadRepairComponentTime(requestTime);
				prefs.edit().putBoolean("PrefRepairListResetRequired", false).apply();
			}
			sendCompletion();
		}

	}
	
	/**
	 * Returns the server ids of rows flagged deleted that have a server id above 0; a null cursor
	 * yields an empty list.
	 */
	private List<Long> getDeletedRepairServerIds() {
		List<Long> deletedServerRowIds = new ArrayList<Long>();
		String deletedRowsServerId = "RepairServerId > 0 AND RepairIsDelete=1";
		Cursor c = getContentResolver().query(
				RepairListTable.getContentUri("com.obvaza"), null,
				deletedRowsServerId, null, null);
		if (c != null) {
			// Moving to position -1 places the cursor before the first row, so the loop visits
			// every row.
			c.moveToPosition(-1);
			while (c.moveToNext()) {
				deletedServerRowIds.add(c.getLong(c
						.getColumnIndex("RepairServerId")));
			}
			c.close();
		}
		return deletedServerRowIds;
	}

}
