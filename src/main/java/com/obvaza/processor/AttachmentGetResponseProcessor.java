/*
 * Mirrors the server's full attachment list into the local attachment table. Each downloaded
 * attachment is inserted or updated by attach_id, and the repository lookup decides which. Its
 * content is queued for refresh when it is new or its last-modified value changed. After the loop,
 * any row returned by the repository's getAll(false) whose id was not in the download is deleted,
 * so the table ends up matching the server list.
 */
package com.obvaza.processor;

import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.obvaza.model2.Attachment;
import com.obvaza.response.ItemListResponse;
import com.obvaza.application.AttachmentRepository;
import com.obvaza.model.RepairHistoryAttach;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class AttachmentGetResponseProcessor extends BaseResponseProcessor<ItemListResponse> {

	@Override
	protected Uri getContentUri() {
		return com.obvaza.provider2.RepairAttachTable.getContentUri("com.obvaza");
	}

	@Override
	protected String getIdColumn() {
		return "attach_id";
	}
	
	@Override
	public void process(ItemListResponse serverResponse)
			throws OperationApplicationException, RemoteException,
			UnsupportedEncodingException {
		super.process(serverResponse);
		
		List<Attachment> responseList = serverResponse.getPayload();
		// Ids seen in this response. The cleanup loop deletes any local row not in this list, so
		// an empty payload removes every row returned by getAll(false).
		List<Long> attachments = new ArrayList<Long>();
		
		for (Attachment attachment : responseList) {
			ContentValues values = new ContentValues();
			
			attachments.add(attachment.getAttachId());
			values.put("repair_id", attachment.getRepairId());
			values.put("car_id", attachment.getCarId());
			values.put("content_type", attachment.getContentType());
			values.put("create_timestamp", attachment.getCreateTimestamp());
			values.put("last_modified", attachment.getLastModified());
			values.put("is_delete", 0);
			values.put("is_synced", 1);
			
			RepairHistoryAttach oldAttach = AttachmentRepository.getInstance().getForAttachment(attachment.getAttachId(), false);
			if (null == oldAttach) {
				// The id goes into the values only for inserts; updates select the row by it
				// instead.
				values.put("attach_id", attachment.getAttachId());
				getResolver().insert(com.obvaza.provider2.RepairAttachTable.getContentUri("com.obvaza"), values);
				AttachmentRepository.getInstance().queueContentUpdate(attachment.getAttachId());
			} else {
				String where = "attach_id=" + attachment.getAttachId();
				getResolver().update(com.obvaza.provider2.RepairAttachTable.getContentUri("com.obvaza"), values, where, null);
				// With a stored last-modified of 100 and a server value of 150, a content refresh
				// is queued; equal values only rewrite the metadata.
				if (oldAttach.getLastModified() != attachment.getLastModified()) {
					AttachmentRepository.getInstance().queueContentUpdate(attachment.getAttachId());
				}
			}
		}
		
		List<RepairHistoryAttach> allAttaches = AttachmentRepository.getInstance().getAll(false);
		for (RepairHistoryAttach existingAttach : allAttaches) {
			if (!attachments.contains(existingAttach.getAttachId())) {
				String where = "attach_id=" + existingAttach.getAttachId();
				getResolver().delete(com.obvaza.provider2.RepairAttachTable.getContentUri("com.obvaza"),where, null);
			}
		}
	}
}
