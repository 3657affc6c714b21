package com.obvaza.activity;

import android.view.View;

/**
 * Submits only after onFinished() validation passes.
 */
class UpdatePasswordClickListener implements View.OnClickListener {
	final UpdatePasswordActivity activity;

	UpdatePasswordClickListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Clear focus
		activity.rootView.requestFocus();
		// The keyboard is hidden before onFinished, and the fields are read only after validation
		// succeeds.
		activity.hideKeyboard();
		if (activity.onFinished()) {
			String oldPw = activity.oldPassword.getText().toString();
			String newPw = activity.newPassword.getText().toString();
			activity.submitPasswordChange(oldPw, newPw);
		}
	}
}
