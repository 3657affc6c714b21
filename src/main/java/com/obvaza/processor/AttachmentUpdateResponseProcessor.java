/*
 * Marks a local attachment as synced after the server accepts an update. Once the base processor
 * has handled the response, is_synced is set to 1 on the row whose attach_id was given at
 * construction, and the other columns are left as they are.
 */
package com.obvaza.processor;

import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.obvaza.response.BaseResponse;

import java.io.UnsupportedEncodingException;

public class AttachmentUpdateResponseProcessor extends BaseResponseProcessor<BaseResponse> {
	private long attachmentId;
	
	public AttachmentUpdateResponseProcessor(long id) {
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
	public void process(BaseResponse serverResponse) throws OperationApplicationException,
			RemoteException, UnsupportedEncodingException {
		super.process(serverResponse);
		
		ContentValues values = new ContentValues();
		values.put("is_synced", 1);
		String where = "attach_id=" + attachmentId;
		getResolver().update(com.obvaza.provider2.RepairAttachTable.getContentUri("com.obvaza"), values, where, null);
	}

}
