/*
 * Runs the login activity's onBackPressed when its back control is clicked.
 */
package com.obvaza.activity;

import android.view.View;

class LoginBackListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginBackListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
