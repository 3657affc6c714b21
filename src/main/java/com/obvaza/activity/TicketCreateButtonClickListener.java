/*
 * Forwards a click to the ticket screen's date picker, passing the clicked view cast to a Button.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.Button;

class TicketCreateButtonClickListener implements View.OnClickListener {
	final TrafficTicketCreateActivity activity;

	TicketCreateButtonClickListener(TrafficTicketCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDatePicker((Button) v);
	}
}
