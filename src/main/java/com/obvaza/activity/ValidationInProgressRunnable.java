/*
 * Runs on the main thread for license error code 4. It tells the user a previous validation is
 * still running, and dismissing that message closes the splash screen.
 */
package com.obvaza.activity;

import com.obvaza.dialog.MessageDialog;

class ValidationInProgressRunnable implements Runnable {
	final LicenseCallback callback;

	ValidationInProgressRunnable(LicenseCallback callback) {
		this.callback = callback;
	}
	@Override
	public void run() {
		MessageDialog
				.newInstance("Failed to Connect to Google Play", "Previous validation in progress. Please try again later.")
				.setOnDismissListener(new ValidationInProgressDismissListener(this))
				.showDialog(callback.activity);
	}
}
