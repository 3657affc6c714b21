/*
 * Stores a picked hour and minute as the ticket's time and shows its user-facing form on the
 * button that opened the picker.
 */
package com.obvaza.activity;

import android.widget.Button;

import com.obvaza.callback.PairCallback;

class TicketCreateTimePickedListener implements PairCallback {
	final TrafficTicketCreateActivity activity;
	final Button button;

	TicketCreateTimePickedListener(TrafficTicketCreateActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onPair(int hour, int minute) {
		// Seconds are always stored as 0, so picking 9 and 5 stores the formatted value of
		// 9:05:00.
		activity.time = activity.dateHelper.formatTimeParts(hour, minute, 0);
		button.setText(activity.dateHelper.formatTimeToUser(activity.time));
	}
}
