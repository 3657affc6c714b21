/*
 * Reconciles local service records with the server list. Valid items become synced rows: they are
 * bulk-inserted when their id is not among the local non-deleted ids from getContext, and
 * batch-updated otherwise. For an invalid item, the local copy is passed to
 * RepairHistoryManager.update2 if one exists; if not, a delete request is sent to the server.
 * Local non-deleted records absent from the valid downloads are then deleted with their
 * attachments, and a background action is started when any update2 call happened.
 */
package com.obvaza.processor;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.obvaza.api.ApiClient;
import com.obvaza.api.DeleteServiceRequest;
import com.obvaza.model2.CarHistory;
import com.obvaza.response.PreferenceListResponse;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.error.ServerResponseException;
import com.obvaza.model.RepairHistory;
import com.obvaza.util.ServiceLauncher;

import java.util.ArrayList;
import java.util.List;

public class ServiceGetResponseProcessor extends BaseResponseProcessor<PreferenceListResponse>{

	@Override
	protected Uri getContentUri() {
		return com.obvaza.provider2.RepairTable.getContentUri("com.obvaza");
	}
	
	@Override
	protected String getIdColumn() {
		return "CHT_id";
	}
	
	@Override
	public void process(PreferenceListResponse serverResponse)
			throws OperationApplicationException, RemoteException {

		if (null == serverResponse) {
			throw new IllegalStateException("ServiceGetResponseProcessor::process received a null response data");
		}
		
		if (!serverResponse.isOk()) {
			throw new ServerResponseException(serverResponse.getReason());
		}
		
		ArrayList<ContentProviderOperation> opList = new ArrayList<ContentProviderOperation>();
		List<CarHistory> payload = serverResponse.getPayload();
		List<ContentValues> insertList = new ArrayList<ContentValues>();
		// Ids of local rows with CHT_delete=0, read once before any write; soft-deleted rows are
		// not in this list.
		List<Long> allServiceIds = getContext();
		List<Long> downloadedServiceIds = new ArrayList<Long>(payload.size());
		boolean foundModifiedHistory = false;
		
		for (CarHistory item : payload) {
			if (item.isValid()) {
				ContentValues cv = new ContentValues();
								
				cv.put("CHT_id", item.getId());
				cv.put("CHT_CCT_id", item.getCarId());
				cv.put("CHT_date", item.getDate());
				cv.put("CHT_type", item.getType());
				cv.put("CHT_subtype", item.getSubtype());
				cv.put("CHT_note", item.getNote());
				cv.put("CHT_sys_note", item.getSysNote());
				cv.put("CHT_miles", item.getMiles());
				// The same miles value fills both columns.
				cv.put("CHT_miles_real", item.getMiles());
	            cv.put("CHT_cost", item.getCost());
	            cv.put("CHT_location", item.getLocation());
				cv.put("CHT_is_synced", 1);
				cv.put("CHT_delete", 0);
				cv.put("CHT_create_timestamp", item.getCreateTimestamp());
				cv.put("CHT_last_modified", item.getLastModified());
				
				// Only valid items are recorded here, so the cleanup loop below treats an invalid
				// item's id like a missing one.
				downloadedServiceIds.add(item.getId());
				
				if (!allServiceIds.contains(item.getId())) {
					insertList.add(cv);
				} else {
					String where = "CHT_id=" + item.getId();
					ContentProviderOperation op = ContentProviderOperation.newUpdate(getContentUri()).
							withSelection(where, null).
							withValues(cv).withYieldAllowed(true).build();
					opList.add(op);					
				}			
			} else {
				RepairHistoryManager historyManager = RepairHistoryManager.getInstance();
				RepairHistory handleItem = historyManager.getById(item.getId());
				if (null == handleItem) {
					// This represents the local data had been removed.
					// We sync the server for its deleting request.
					DeleteServiceRequest request =
							new DeleteServiceRequest(item.getId(), System.currentTimeMillis());
					ApiClient apiClient = ApiClient.getInstance();
					apiClient.execute(request);
				} else {
					historyManager.update2(handleItem);
					// This flag makes the action after the cleanup loop start once, however many
					// items took this path.
					foundModifiedHistory = true;
				}
			}
		}
		
		if (insertList.size() > 0) {
			getResolver().bulkInsert(getContentUri(), insertList.toArray(new ContentValues[insertList.size()]));
		}
		
		if (opList.size() > 0) {
			getResolver().applyBatch("com.obvaza", opList);
		}
		
		// An empty payload removes every non-deleted local record and its attachments.
		for (long theId : allServiceIds) {
			if (downloadedServiceIds.contains(theId)) {
				continue;
			}
			// Not on the server any more: delete locally.
			String where = "CHT_id=" + theId;
			getResolver().delete(com.obvaza.provider2.RepairTable.getContentUri("com.obvaza"), where, null);	
			// Delete all the attaches associated to this repair history.
			String attachWhere = "repair_id=" + theId;
			getResolver().delete(com.obvaza.provider2.RepairAttachTable.getContentUri("com.obvaza"), attachWhere, null);
		}
		if (foundModifiedHistory) {
			ServiceLauncher launcher = ServiceLauncher.getInstance(ObvaZaApplication.getInstance());
			String action = "ASURL";
			launcher.startAction(action);
		}
	}
	
	/**
	 * Collects the CHT_id of every non-deleted service row; a null cursor is turned into an
	 * exception rather than an empty list.
	 */
	private List<Long> getContext() {
		List<Long> ret = new ArrayList<Long>();
		String where = "CHT_delete=0";
		Cursor c = getResolver().query(getContentUri(), com.obvaza.provider2.RepairTable.idProjection, 
				where, null, null);
		if (null == c) {
			throw new IllegalStateException("ServiceGetResponseProcessor:: cannot access database");
		}
		
		// Positioning before the first row lets the loop's moveToNext visit the first row too.
		c.moveToPosition(-1);
		while(c.moveToNext()) {
			ret.add(c.getLong(c.getColumnIndex("CHT_id")));
		}
		c.close();
		return ret;
	}
}
