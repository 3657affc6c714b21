/*
 * Opens the time picker for the trip's end time, seeded with the current end time and tied to the
 * end-time button.
 */
package com.obvaza.activity;

import android.view.View;

class TripEndClickListener implements View.OnClickListener {
	final TripCreateActivity activity;

	TripEndClickListener(TripCreateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showTimePicker(activity.endTime, activity.endTimeButton);
	}
}
