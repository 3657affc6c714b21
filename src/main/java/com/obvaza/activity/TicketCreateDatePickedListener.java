package com.obvaza.activity;

import android.widget.Button;

import com.obvaza.R;
import com.obvaza.dialog.ErrorDialogFragment;
import com.fourmob.datetimepicker.date.DatePickerDialog;

/**
 * Date callback for the ticket date; writes activity.date and its button.
 */
class TicketCreateDatePickedListener implements com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener {
	final TrafficTicketCreateActivity activity;
	final Button button;

	TicketCreateDatePickedListener(TrafficTicketCreateActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}
	@Override
	public void onDateSet(DatePickerDialog view, int year, int month, int day) {
		// Years below 0 or above the picker's max year show an error and leave the date and
		// button unchanged.
		if (year > view.getMaxYear() || year < 0) {
			ErrorDialogFragment.showDialog(activity, activity.getString(R.string.err_invalid_date));
			return;
		}

		// Date
		activity.date = activity.dateHelper.formatDateParts(year, month, day);
		button.setText(activity.dateHelper.isoToUserDate(activity.date));
	}
}
