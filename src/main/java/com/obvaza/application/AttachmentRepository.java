/*
 * Reads repair-history attachment rows through the app's ContentResolver and queues downloads of
 * their content. Every query uses the same attachment content URI. Every query except countPending
 * skips rows with is_delete set. Cursors are turned into RepairHistoryAttach objects by
 * AttachmentMapper and closed before the method returns. Content refreshes are not done inline:
 * they are handed to TaskExecutor's secondary queue as an AttachmentSyncTask.
 */
package com.obvaza.application;

import android.content.ContentResolver;
import android.database.Cursor;

import com.obvaza.cursor.AttachmentMapper;
import com.obvaza.model.RepairHistoryAttach;
import com.obvaza.provider2.RepairAttachTable;

import java.util.ArrayList;
import java.util.List;

public class AttachmentRepository {
	public static AttachmentRepository instance;

	private AttachmentRepository() {
	}

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static AttachmentRepository getInstance() {
		if (instance == null) {
			instance = new AttachmentRepository();
		}
		return instance;		
	}

	private ContentResolver getResolver() {
		return ObvaZaApplication.getInstance().getContentResolver();
	}

	public int countActive() {
		// Only the attach_id column is requested because only the row count is used; a null cursor
		// gives 0.
		Cursor cursor = getResolver().query(RepairAttachTable.getContentUri("com.obvaza"), new String[] { "attach_id" }, "is_delete=0", null, null);
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	// Rows still to sync: unsynced live rows, or deleted rows that exist on the
	// server (positive attach_id).
	public int countPending() {
		Cursor cursor = getResolver().query(RepairAttachTable.getContentUri("com.obvaza"), new String[] { "attach_id" }, "(is_synced = 0 AND is_delete = 0) OR (attach_id > 0 AND is_delete = 1)", null, null);
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	public List<RepairHistoryAttach> getAll(boolean includeContent) {
		String where = "is_delete=0";
		Cursor cursor = getResolver().query(RepairAttachTable.getContentUri("com.obvaza"), null, where, null, null);
		List<RepairHistoryAttach> attachments = null;
		if (cursor != null) {
			// includeContent is passed to AttachmentMapper, which decides whether content is read.
			// A null cursor or a null mapper result becomes an empty list, so callers never get
			// null.
			attachments = new AttachmentMapper(includeContent).readAll(cursor);
			cursor.close();
		}
		return attachments == null ? new ArrayList<RepairHistoryAttach>(0) : attachments;
	}

	public List<RepairHistoryAttach> getForRepair(long repairId, boolean includeContent) {
		// The id is a long, so concatenating it gives a plain numeric match; for example, repairId
		// 12 gives repair_id=12 AND is_delete=0.
		String where = "repair_id=" + repairId + " AND is_delete=0";
		Cursor cursor = getResolver().query(RepairAttachTable.getContentUri("com.obvaza"), null, where, null, null);
		List<RepairHistoryAttach> attachments = null;
		if (cursor != null) {
			attachments = new AttachmentMapper(includeContent).readAll(cursor);
			cursor.close();
		}
		return attachments == null ? new ArrayList<RepairHistoryAttach>(0) : attachments;
	}

	public RepairHistoryAttach getForAttachment(long attachId, boolean includeContent) {
		String where = "attach_id=" + attachId + " AND is_delete=0";
		Cursor cursor = getResolver().query(RepairAttachTable.getContentUri("com.obvaza"), null, where, null, null);
		RepairHistoryAttach attachment = null;
		if (cursor != null) {
			AttachmentMapper mapper = new AttachmentMapper(includeContent);
			// Only the row at position 0 is mapped; if the provider returns no cursor, the method
			// returns null.
			attachment = mapper.readAt(cursor, 0);
			cursor.close();
		}
		return attachment;
	}

	/**
	 * Returns at once; the download and the row update happen later, when the executor runs the
	 * task.
	 */
	public void queueContentUpdate(long attachId) {
		TaskExecutor.getInstance().submitSecondary(new AttachmentSyncTask(attachId));
	}
}
