/*
 * Finishes an attachment upload once the server answers. After the base processor has handled the
 * response, the row stored under the local attachment id is given the id the server assigned and
 * is flagged as synced.
 */
package com.obvaza.processor;

import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.obvaza.response.SingleComponentResponse;

import java.io.UnsupportedEncodingException;

public class AttachmentCreateResponseProcessor extends BaseResponseProcessor<SingleComponentResponse> {

	/**
	 * Local attach_id the row has before the server reply; it is used only to select that row.
	 */
	private long attachmentId;
	
	public AttachmentCreateResponseProcessor(long id) {
		attachmentId = id;		
	}
	
	@Override
	protected Uri getContentUri() {
		return com.obvaza.provider2.RepairAttachTable.getContentUri("com.obvaza");
	}

	@Override
	protected String getIdColumn() {
		return "attach_id";
	}

	
	@Override
	public void process(SingleComponentResponse serverResponse) throws OperationApplicationException,
			RemoteException, UnsupportedEncodingException {
		super.process(serverResponse);
		long newId = serverResponse.getPayload().getLastInsertId();
		
		ContentValues values = new ContentValues();
		// This overwrites the key itself: a row with attach_id 7 becomes attach_id 42 when the
		// server reports 42 as its last insert id.
		values.put("attach_id", newId);
		values.put("is_synced", 1);
		
		String where = "attach_id=" + attachmentId;
		getResolver().update(com.obvaza.provider2.RepairAttachTable.getContentUri("com.obvaza"), values, where, null);
	}
}
