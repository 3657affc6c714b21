/*
 * Opens the time picker for the trip's start time, seeded with the current start time and tied to
 * the start-time button.
 */
package com.obvaza.activity;

import android.view.View;

class TripDetailClickListener implements View.OnClickListener {
	final TripCreateActivity activity;

	TripDetailClickListener(TripCreateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showTimePicker(activity.startTime, activity.startTimeButton);
	}
}
