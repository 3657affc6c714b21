/*
 * AttachmentSyncTask posts this when the downloader reports not found; it shows the
 * upload_attachment_fail string in a long toast with the default icon.
 */
package com.obvaza.application;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class ShowUploadFailedToast implements Runnable {
	final AttachmentSyncTask	owner;

	ShowUploadFailedToast(AttachmentSyncTask task) {
		owner = task;
	}

	@Override
	public void run() {
		ToastUtils.showLongWithDefaultIcon(ObvaZaApplication.getInstance().getString(R.string.upload_attachment_fail));
	}
}
