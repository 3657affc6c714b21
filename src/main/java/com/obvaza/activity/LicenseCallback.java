/*
 * Receives the result of the license check for the splash screen. allow and dontAllow never touch
 * the UI themselves: each posts a runnable to the main thread, which then updates the activity.
 * applicationError maps error codes 1 to 6 to dialogs, and each dialog finishes the activity when
 * dismissed.
 */
package com.obvaza.activity;

import com.obvaza.application.TaskExecutor;
import com.obvaza.dialog.MessageDialog;

class LicenseCallback implements com.google.android.vending.licensing.LicenseCheckerCallback {
	final SplashScreenActivity activity;

	LicenseCallback(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void allow(int policyReason) {
		// Posting moves the grant handling onto the main thread, where GrantLicenseRunnable
		// touches views and starts the preload task.
		TaskExecutor.getInstance().postToMain(new GrantLicenseRunnable(this));
	}

	@Override
	public void dontAllow(int policyReason) {
		// The policy reason is forwarded so NotLicensedRunnable can choose between a dialog and a
		// store redirect.
		TaskExecutor.getInstance().postToMain(new NotLicensedRunnable(this, policyReason));
	}

	@Override
	public void applicationError(int errorCode) {
		// Codes other than 1 to 6 fall through without any dialog, so the splash screen stays
		// open. Only code 4 is posted to the main thread. The others show their dialog directly
		// from this call.
		switch (errorCode) {
			case 1:
				MessageDialog
						.newInstance(
								"Failed to Connect to Google Play", "Invalid package name.")
						.setOnDismissListener(new InvalidPackageDismissListener(this)).showDialog(activity);
				break;
			case 2:
				MessageDialog
						.newInstance(
								"Failed to Connect to Google Play", "UID not matching.")
						.setOnDismissListener(new UidMismatchDismissListener(this)).showDialog(activity);
				break;
			case 3:
				MessageDialog
						.newInstance(
								"Failed to Connect to Google Play", "Market not managed.")
						.setOnDismissListener(new MarketNotManagedDismissListener(this)).showDialog(activity);
				break;
			case 4:
				TaskExecutor.getInstance().postToMain(new ValidationInProgressRunnable(this));
				break;
			case 5:
				MessageDialog.newInstance(
						"Failed to Connect to Google Play", "Invalid key.")
						.setOnDismissListener(new InvalidKeyDismissListener(this)).showDialog(activity);
				break;
			case 6:
				MessageDialog
						.newInstance("Failed to Connect to Google Play",
								"Permission missing").setOnDismissListener(
								new PermissionMissingDismissListener(this))
						.showDialog(activity);
				break;
		}
	}
}
