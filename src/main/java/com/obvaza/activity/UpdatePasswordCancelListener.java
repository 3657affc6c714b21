/*
 * Closes the password update screen on click, without submitting anything.
 */
package com.obvaza.activity;

import android.view.View;

class UpdatePasswordCancelListener implements View.OnClickListener {
	final UpdatePasswordActivity activity;

	UpdatePasswordCancelListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
