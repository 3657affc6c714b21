/*
 * Marks a service record as synced once the server accepts an update. The base processor handles
 * the response first, then a zero id is refused. The server's last insert id is only logged, and
 * CHT_is_synced is set to 1 on the row whose CHT_id was given at construction.
 */
package com.obvaza.processor;

import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.obvaza.response.ItemResponse;
import com.obvaza.util.AppLogger;

import java.io.UnsupportedEncodingException;

public class ServiceUpdateResponseProcessor extends BaseResponseProcessor<ItemResponse> {
	
	private long serviceId;
	
	public ServiceUpdateResponseProcessor(long id) {
		serviceId = id;
	}
	
	@Override
	public void process(ItemResponse serverResponse) throws OperationApplicationException, RemoteException, UnsupportedEncodingException {
		super.process(serverResponse);
		
		// This check runs after super.process, so the base class handles the response even when
		// the id is 0.
		if (serviceId == 0) {
			throw new IllegalStateException("ServiceUpdateResponseProcessor:: cannot process without knowing previous Service ID");
		}
		
		AppLogger.logDebug("ServiceUpdateResponseProcessor", "Last Insert ID: " + serverResponse.getPayload().getLastInsertId());
		
		String where = "CHT_id = " + serviceId;
		
		ContentValues cv = new ContentValues();
		cv.put("CHT_is_synced", 1);
		getResolver().update(getContentUri(), cv, where, null);
		
	}
	
	@Override
	protected Uri getContentUri() {
		return com.obvaza.provider2.RepairTable.getContentUri("com.obvaza");
	}
	
	@Override
	protected String getIdColumn() {
		return "CHT_id";
	}
}
