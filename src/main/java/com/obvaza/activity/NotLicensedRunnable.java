/*
 * Handles a refused license on the main thread. The reason code decides between showing an
 * explanation and sending the user to a store listing.
 */
package com.obvaza.activity;

import android.content.Intent;
import android.net.Uri;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.util.ToastUtils;

/**
 * Posted from LicenseCallback.dontAllow with the reason code.
 */
class NotLicensedRunnable implements Runnable {
	final LicenseCallback licenseCallback;
	final int errorCode;

	NotLicensedRunnable(LicenseCallback licenseCallback, int errorCode) {
		this.licenseCallback = licenseCallback;
		this.errorCode = errorCode;
	}
	@Override
	public void run() {
		// Nothing is shown for an activity that is already closing.
		if (licenseCallback.activity.isFinishing()) {
			return;
		}

		// For code 291, a dialog is shown only when the screen is resumed, and dismissing it
		// finishes the activity. Otherwise a toast with an icon is shown instead, and the activity
		// is left open.
		if (errorCode == 291) {
			if (licenseCallback.activity.isResumed()) {
				MessageDialog
						.newInstance(
								ObvaZaApplication.getInstance().getString(
										R.string.no_price_title),
								ObvaZaApplication.getInstance().getString(
										R.string.no_price_message))
						.setOnDismissListener(new NotLicensedDismissListener(this)).showDialog(licenseCallback.activity);
			} else {
				ToastUtils.showLongWithIconAndDetail(ObvaZaApplication
						.getInstance()
						.getString(R.string.no_price_title), ObvaZaApplication
						.getInstance().getString(R.string.no_price_message),
						R.drawable.no_price);
			}
		} else {
			// Every other code shows a toast, finishes the splash screen, and then launches the
			// store listing.
			ToastUtils
					.showLongWithIcon(
							"Not Licensed. Please help the poor developer by purchasing the real product.", 0);
			licenseCallback.activity.finish();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// A lite build opens the listing for the other package, while the full build opens its
			// own listing.
			if (ObvaZaApplication.getInstance().isLite()) {
				intent.setData(Uri
						.parse("market://details?id=com.obvaza.pro"));
			} else {
				intent.setData(Uri.parse("market://details?id=com.obvaza"));
			}
			licenseCallback.activity.startActivity(intent);
		}
	}
}
