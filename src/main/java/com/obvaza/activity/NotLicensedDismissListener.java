/*
 * Closes the splash screen when the dialog shown by NotLicensedRunnable is dismissed. It reaches
 * the activity through that runnable's callback.
 */
package com.obvaza.activity;

import android.content.DialogInterface;

class NotLicensedDismissListener implements DialogInterface.OnDismissListener {
	final NotLicensedRunnable notLicensedRunnable;

	NotLicensedDismissListener(NotLicensedRunnable notLicensedRunnable) {
		this.notLicensedRunnable = notLicensedRunnable;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		notLicensedRunnable.licenseCallback.activity.finish();
	}
}
