/*
 * Closes the splash screen when the validation-in-progress dialog is dismissed. It reaches the
 * activity through the runnable's callback.
 */
package com.obvaza.activity;

import android.content.DialogInterface;

class ValidationInProgressDismissListener implements DialogInterface.OnDismissListener {
	final ValidationInProgressRunnable validationRunnable;

	ValidationInProgressDismissListener(ValidationInProgressRunnable validationRunnable) {
		this.validationRunnable = validationRunnable;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		validationRunnable.callback.activity.finish();
	}
}
