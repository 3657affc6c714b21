/*
 * Runs on the main thread once the license is granted. It records the license in user prefs, then
 * starts data preloading if location permission is held, or shows a persistent warning if it is
 * not.
 */
package com.obvaza.activity;

import android.support.design.widget.Snackbar;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.util.PermissionChecker;

/**
 * Posted from LicenseCallback.allow on the main thread.
 */
class GrantLicenseRunnable implements Runnable {
	final LicenseCallback licenseCallback;

	GrantLicenseRunnable(LicenseCallback licenseCallback) {
		this.licenseCallback = licenseCallback;
	}
	@Override
	public void run() {
		// The licensed flag is saved before the finishing check, so it is stored even when the
		// splash screen is already closing.
		ObvaZaApplication.getInstance().getUserPrefs()
				.edit().putBoolean("PrefLicensed", true).apply();

		if (!licenseCallback.activity.isFinishing()) {
			// The number 222 is passed through as the permission request code. A false result
			// means preloading is not started from here.
			boolean permissionGranted = PermissionChecker.checkLocationPermission(licenseCallback.activity,
					licenseCallback.activity.anchorView, 222);
			if (permissionGranted) {
				new DataPreloadTask(licenseCallback.activity).execute();
			} else {
				// LENGTH_INDEFINITE keeps the warning on screen until it is dismissed or replaced.
				Snackbar.make(licenseCallback.activity.rootView, licenseCallback.activity.getString(R.string.sfsb_warning), Snackbar.LENGTH_INDEFINITE).show();
			}
		}
	}
}
