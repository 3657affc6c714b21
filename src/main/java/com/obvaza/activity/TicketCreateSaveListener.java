/*
 * Saves the ticket on click, but only when the screen's onFinished check returns true.
 */
package com.obvaza.activity;

import android.view.View;

class TicketCreateSaveListener implements View.OnClickListener {
	final TrafficTicketCreateActivity activity;

	TicketCreateSaveListener(TrafficTicketCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.onFinished()) {
			activity.saveTicket();
		}
	}
}
