/*
 * Closes the traffic ticket creation screen on click, without saving.
 */
package com.obvaza.activity;

import android.view.View;

class TicketCreateCancelListener implements View.OnClickListener {
	final TrafficTicketCreateActivity activity;

	TicketCreateCancelListener(TrafficTicketCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
