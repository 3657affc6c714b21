/*
 * Opens the login screen through LoginActivity.start when clicked, using the detail activity as
 * the starting context.
 */
package com.obvaza.activity;

import android.view.View;

class HallOfFameDetailLoginListener implements View.OnClickListener {
	final HallOfFameDetailActivity activity;

	HallOfFameDetailLoginListener(HallOfFameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoginActivity.start(activity);
	}
}
