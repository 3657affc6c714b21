/*
 * On click, opens the date picker for the trip's start date, seeded with that date and tied to the
 * start-date button.
 */
package com.obvaza.activity;

import android.view.View;

class TripSubmitClickListener implements View.OnClickListener {
	final TripCreateActivity activity;

	TripSubmitClickListener(TripCreateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showDatePicker(activity.startDate, activity.startDateButton);
	}
}
