/*
 * Passes a click on the account screen's back control to onBackPressed.
 */
package com.obvaza.activity;

import android.view.View;

class MyAccountBackListener implements View.OnClickListener {
	final MyAccountActivity activity;

	MyAccountBackListener(MyAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
