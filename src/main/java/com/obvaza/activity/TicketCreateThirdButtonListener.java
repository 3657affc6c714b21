/*
 * Forwards a click to the ticket screen's due-date picker, passing the clicked view cast to a
 * Button.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.Button;

class TicketCreateThirdButtonListener implements View.OnClickListener {
	final TrafficTicketCreateActivity activity;

	TicketCreateThirdButtonListener(TrafficTicketCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDueDatePicker((Button) v);
	}
}
