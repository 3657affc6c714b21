/*
 * AttachmentSyncTask posts this when no user is logged in; it shows a long toast pairing the
 * attachment_upload_failed message with the checksync detail text.
 */
package com.obvaza.application;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class ShowSyncFailedToast implements Runnable {
	final AttachmentSyncTask	owner;

	ShowSyncFailedToast(AttachmentSyncTask task) {
		owner = task;
	}

	@Override
	public void run() {
		ToastUtils.showLongWithDetailDefaultIcon(
				ObvaZaApplication.getInstance().getString(R.string.attachment_upload_failed),
				ObvaZaApplication.getInstance().getString(R.string.checksync));
	}
}
