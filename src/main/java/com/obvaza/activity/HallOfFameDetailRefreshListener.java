/*
 * Triggers the detail activity's onRefresh when the refresh control is clicked.
 */
package com.obvaza.activity;

import android.view.View;

class HallOfFameDetailRefreshListener implements View.OnClickListener {
	final HallOfFameDetailActivity activity;

	HallOfFameDetailRefreshListener(HallOfFameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRefresh();
	}
}
