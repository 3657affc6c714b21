/*
 * Closes the splash screen when the permission-missing license error dialog is dismissed.
 */
package com.obvaza.activity;

import android.content.DialogInterface;

class PermissionMissingDismissListener implements DialogInterface.OnDismissListener {
	final LicenseCallback callback;

	PermissionMissingDismissListener(LicenseCallback callback) {
		this.callback = callback;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		callback.activity.finish();
	}
}
