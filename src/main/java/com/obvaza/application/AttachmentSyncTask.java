/*
 * Downloads one attachment's content and writes it into the local attachment row, reporting
 * failures with toasts posted to the main thread. run first checks login and then connectivity. It
 * fetches through AttachmentDownloader, then checks login again before storing the body in the
 * content column of the row with a matching attach_id.
 */
package com.obvaza.application;

import android.content.ContentValues;

import com.obvaza.api.AttachmentDownloader;
import com.obvaza.provider2.RepairAttachTable;
import com.obvaza.util.NetworkUtils;

class AttachmentSyncTask implements Runnable {
	private long	attachmentId;

	public AttachmentSyncTask(long attachId) {
		attachmentId = attachId;
	}

	@Override
	public void run() {
		if (!UserSession.getInstance().isLoggedIn()) {
			TaskExecutor.getInstance().postToMain(new ShowSyncFailedToast(this));
			return;
		}
		if (!NetworkUtils.isConnected(ObvaZaApplication.getInstance())) {
			TaskExecutor.getInstance().postToMain(new ShowNoConnectionToast(this));
			return;
		}
		AttachmentDownloader downloader = new AttachmentDownloader(attachmentId);
		downloader.fetch();
		// Checking login a second time means nothing is written or shown if the session ended
		// during the fetch.
		if (UserSession.getInstance().isLoggedIn()) {
			if (downloader.isLoaded()) {
				ContentValues values = new ContentValues();
				values.put("content", downloader.getBody());
				String where = "attach_id=" + attachmentId;
				ObvaZaApplication.getInstance().getContentResolver().update(RepairAttachTable.getContentUri("com.obvaza"), values, where, null);
				return;
			}
			// A not-found result gets the upload-failed toast; any other failed load gets the
			// generic error toast.
			if (downloader.isNotFound()) {
				TaskExecutor.getInstance().postToMain(new ShowUploadFailedToast(this));
			} else {
				TaskExecutor.getInstance().postToMain(new ShowUnknownErrorToast(this));
			}
		}
	}
}
