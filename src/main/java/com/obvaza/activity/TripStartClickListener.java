/*
 * On click, opens the date picker for the trip's end date, seeded with that date and tied to the
 * end-date button.
 */
package com.obvaza.activity;

import android.view.View;

class TripStartClickListener implements View.OnClickListener {
	final TripCreateActivity activity;

	TripStartClickListener(TripCreateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showDatePicker(activity.endDate, activity.endDateButton);
	}
}
