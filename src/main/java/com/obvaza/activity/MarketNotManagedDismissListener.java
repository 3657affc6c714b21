/*
 * Closes the splash screen when the market-not-managed license error dialog is dismissed.
 */
package com.obvaza.activity;

import android.content.DialogInterface;

class MarketNotManagedDismissListener implements DialogInterface.OnDismissListener {
	final LicenseCallback callback;

	MarketNotManagedDismissListener(LicenseCallback callback) {
		this.callback = callback;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		callback.activity.finish();
	}
}
