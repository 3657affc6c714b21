/*
 * Handles a date picked for a GasFillFragment. A year after the current one or below zero shows an
 * error dialog. Any other date is stored in the fragment's defaultDate through its date formatter
 * and shown on the given button in user date format.
 */
package com.obvaza.fragment;

import android.widget.Button;

import com.obvaza.dialog.ErrorDialogFragment;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener;

class YearSetListener implements OnDateSetListener {

	final GasFillFragment fragment;
	final Button button;

	YearSetListener(GasFillFragment fragment, Button button) {
		this.fragment = fragment;
		this.button = button;
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
		if (year > fragment.getDateFormatter().getCurrentYear() || year < 0)
			ErrorDialogFragment.showDialog(fragment.getActivity(), "Invalid Year");
		else {
			fragment.defaultDate = fragment.getDateFormatter().formatDateParts(year, month, day);
			button.setText(fragment.getDateFormatter().isoToUserDate(fragment.defaultDate));
		}
	}
}
