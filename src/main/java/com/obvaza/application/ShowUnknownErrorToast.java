/*
 * AttachmentSyncTask posts this when a download fails for any reason other than not found; it
 * shows the unknow_error string in a long toast.
 */
package com.obvaza.application;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class ShowUnknownErrorToast implements Runnable {
	final AttachmentSyncTask	owner;

	ShowUnknownErrorToast(AttachmentSyncTask task) {
		owner = task;
	}

	@Override
	public void run() {
		ToastUtils.showLongWithDefaultIcon(ObvaZaApplication.getInstance().getString(R.string.unknow_error));
	}
}
