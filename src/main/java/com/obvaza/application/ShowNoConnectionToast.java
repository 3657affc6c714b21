/*
 * AttachmentSyncTask posts this to the main thread when there is no network connection; it shows
 * the couldnt_connect_to_server string in a long toast.
 */
package com.obvaza.application;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class ShowNoConnectionToast implements Runnable {
	final AttachmentSyncTask	owner;

	ShowNoConnectionToast(AttachmentSyncTask task) {
		owner = task;
	}

	@Override
	public void run() {
		ToastUtils.showLongWithDefaultIcon(ObvaZaApplication.getInstance().getString(R.string.couldnt_connect_to_server));
	}
}
