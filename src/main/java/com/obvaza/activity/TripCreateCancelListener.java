/*
 * Closes the trip creation screen on click, without saving.
 */
package com.obvaza.activity;

import android.view.View;

class TripCreateCancelListener implements View.OnClickListener {
	final TripCreateActivity activity;

	TripCreateCancelListener(TripCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
