package com.obvaza.activity;

import android.widget.Button;

import com.obvaza.dialog.ErrorDialogFragment;
import com.fourmob.datetimepicker.date.DatePickerDialog;

/**
 * Applies a picked date to the activity and shows it on the button that opened the picker.
 */
class GeneralNoteCreateDateSetListener implements DatePickerDialog.OnDateSetListener {
	final GeneralNoteCreateActivity activity;
	final Button button;

	GeneralNoteCreateDateSetListener(GeneralNoteCreateActivity activity,
			Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int monthOfYear, int dayOfMonth) {
		// Years above the picker's maximum or below zero are rejected. On rejection, both
		// activity.date and the button text keep their previous values.
		if (year > datePickerDialog.getMaxYear() || year < 0) {
			ErrorDialogFragment.showDialog(activity,
					activity.getString(2131624521));
		} else {
			// activity.date is assigned first because the button text is formatted from it.
			activity.date = activity.dateHelper.formatDateParts(year, monthOfYear, dayOfMonth);
			button.setText(activity.dateHelper.isoToUserDate(activity.date));
		}
	}
}
