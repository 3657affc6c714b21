/*
 * Applies a picked hour and minute to a trip's start time or end time. The choice depends on which
 * time button opened the picker.
 */
package com.obvaza.activity;

import android.widget.Button;

import com.obvaza.callback.PairCallback;

class TripTimePickedListener implements PairCallback {
	final TripCreateActivity activity;
	final Button button;

	TripTimePickedListener(TripCreateActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}
	@Override
	public void onPair(int hour, int minute) {
		// Matching uses equals against the two stored buttons. Another button leaves both times
		// unchanged.
		if (button.equals(activity.startTimeButton)) {
			// Seconds are fixed at 0, so picking 18 and 30 stores the formatted value of 18:30:00.
			activity.startTime = activity.dateHelper.formatTimeParts(hour, minute, 0);
			button.setText(activity.dateHelper.formatTimeToUser(activity.startTime));
		}
		if (button.equals(activity.endTimeButton)) {
			activity.endTime = activity.dateHelper.formatTimeParts(hour, minute, 0);
			button.setText(activity.dateHelper.formatTimeToUser(activity.endTime));
		}
	}
}
