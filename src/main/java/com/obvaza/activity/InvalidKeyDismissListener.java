/*
 * Closes the splash screen when the invalid-key license error dialog is dismissed.
 */
package com.obvaza.activity;

import android.content.DialogInterface;

class InvalidKeyDismissListener implements DialogInterface.OnDismissListener {
	final LicenseCallback callback;

	InvalidKeyDismissListener(LicenseCallback callback) {
		this.callback = callback;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		callback.activity.finish();
	}
}
