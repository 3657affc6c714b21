/*
 * Stores a picked hour and minute as the ticket's due time, with seconds fixed at 0, and shows the
 * user-facing form on the picker's button.
 */
package com.obvaza.activity;

import android.widget.Button;

import com.obvaza.callback.PairCallback;

class TicketTimeSetListener implements PairCallback {
	final TrafficTicketCreateActivity activity;
	final Button button;

	TicketTimeSetListener(TrafficTicketCreateActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}
	@Override
	public void onPair(int hour, int minute) {
		activity.dueTime = activity.dateHelper.formatTimeParts(hour, minute, 0);
		button.setText(activity.dateHelper.formatTimeToUser(activity.dueTime));
	}
}
