/*
 * Closes the splash screen when the UID-mismatch license error dialog is dismissed.
 */
package com.obvaza.activity;

import android.content.DialogInterface;

class UidMismatchDismissListener implements DialogInterface.OnDismissListener {
	final LicenseCallback callback;

	UidMismatchDismissListener(LicenseCallback callback) {
		this.callback = callback;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		callback.activity.finish();
	}
}
