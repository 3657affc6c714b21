/*
 * Completes a service-record create. The row is moved from its previous local id to the id the
 * server assigned and marked synced, and then attachments are repointed from the old id to the new
 * one.
 */
package com.obvaza.processor;

import android.content.ContentValues;
import android.net.Uri;

import com.obvaza.response.SingleComponentCheckedResponse;
import com.obvaza.error.ServerResponseException;

public class ServiceCreateResponseProcessor extends BaseResponseProcessor<SingleComponentCheckedResponse> {

	private long previousServiceId;
	
	public ServiceCreateResponseProcessor(long localId) {
		previousServiceId = localId;
	}
	
	@Override
	protected Uri getContentUri() {
		return com.obvaza.provider2.RepairTable.getContentUri("com.obvaza");
	}

	@Override
	protected String getIdColumn() {
		return "CHT_id";
	}
	
	@Override
	public void process(SingleComponentCheckedResponse serverResponse) {
		if (null == serverResponse) {
			throw new IllegalStateException("ServiceCreateResponseProcessor::process received a null response data");
		}
		// An id of 0 is refused before the response is checked, because the where clauses below
		// need the previous id.
		if (previousServiceId == 0) {
			throw new IllegalStateException("ServiceCreateResponseProcessor:: cannot process without knowing previous Service ID");
		}
		
		if (!serverResponse.isOk()) {
			throw new ServerResponseException(serverResponse.getReason());
		}
		
		long correctId = serverResponse.getPayload().getLastInsertId();
		
		// With a previous id of -5 and a server id of 120, the service row becomes CHT_id 120,
		// then attachments with repair_id -5 get repair_id 120.
		String where = "CHT_id=" + previousServiceId;
		ContentValues values = new ContentValues();
		values.put("CHT_id", correctId);
		values.put("CHT_is_synced", 1);
		getResolver().update(getContentUri(), values, where, null);
		// Cleared so that CHT_id and CHT_is_synced are not written into the attachment table.
		values.clear();
		
		where = "repair_id=" + previousServiceId;
		values.put("repair_id", correctId);
		getResolver().update(com.obvaza.provider2.RepairAttachTable.getContentUri("com.obvaza"), values, where, null);
	}

}
