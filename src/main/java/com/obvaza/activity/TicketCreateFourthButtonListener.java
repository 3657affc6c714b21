/*
 * Forwards a click to the ticket screen's due-time picker, passing the clicked view cast to a
 * Button.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.Button;

class TicketCreateFourthButtonListener implements View.OnClickListener {
	final TrafficTicketCreateActivity activity;

	TicketCreateFourthButtonListener(TrafficTicketCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDueTimePicker((Button) v);
	}
}
