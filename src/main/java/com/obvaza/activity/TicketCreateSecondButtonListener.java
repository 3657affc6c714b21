/*
 * Forwards a click to the ticket screen's time picker, passing the clicked view cast to a Button.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.Button;

class TicketCreateSecondButtonListener implements View.OnClickListener {
	final TrafficTicketCreateActivity activity;

	TicketCreateSecondButtonListener(TrafficTicketCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTimePicker((Button) v);
	}
}
