/*
 * Stores a picked due date on the ticket creation screen and writes that date onto the button that
 * opened the picker.
 */
package com.obvaza.activity;

import android.widget.Button;

import com.fourmob.datetimepicker.date.DatePickerDialog;

class TicketCreateDateSetListener implements com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener {
	final TrafficTicketCreateActivity activity;
	final Button button;

	TicketCreateDateSetListener(TrafficTicketCreateActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}
	@Override
	public void onDateSet(DatePickerDialog view, int year, int month, int day) {
		// Unlike the other date handlers, this one does no year check, and the button shows the
		// formatted value itself with no user-date conversion.
		activity.dueDate = activity.dateHelper.formatDateParts(year, month, day);
		button.setText(activity.dueDate);
	}
}
