/*
 * Saves the trip on click, but only when the screen's onFinished check returns true.
 */
package com.obvaza.activity;

import android.view.View;

class TripCreateSaveListener implements View.OnClickListener {
	final TripCreateActivity activity;

	TripCreateSaveListener(TripCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.onFinished()) {
			activity.saveTrip();
		}
	}
}
