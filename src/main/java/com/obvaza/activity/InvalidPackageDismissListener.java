/*
 * Closes the splash screen when the invalid-package license error dialog is dismissed.
 */
package com.obvaza.activity;

import android.content.DialogInterface;

class InvalidPackageDismissListener implements DialogInterface.OnDismissListener {
	final LicenseCallback callback;

	InvalidPackageDismissListener(LicenseCallback callback) {
		this.callback = callback;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		callback.activity.finish();
	}
}
