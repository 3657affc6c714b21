/*
 * Removes the local attachment row after the server confirms a delete. The base processor handles
 * the response first, and only when that returns is the row whose attach_id was given at
 * construction deleted.
 */
package com.obvaza.processor;

import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.obvaza.response.BaseResponse;

import java.io.UnsupportedEncodingException;

public class AttachmentDeleteResponseProcessor extends BaseResponseProcessor<BaseResponse>{
	
	private long attachmentId;
	
	public AttachmentDeleteResponseProcessor(long id) {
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

		// If the base processor throws, this delete never runs and the local row stays.
		String where = "attach_id=" + attachmentId;
		getResolver().delete(com.obvaza.provider2.RepairAttachTable.getContentUri("com.obvaza"), where, null);
	}
}
