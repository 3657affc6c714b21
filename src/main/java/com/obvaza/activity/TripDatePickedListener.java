/*
 * Applies a picked date to either the start or the end of a trip. Which one is decided by which of
 * the activity's two date buttons opened the picker.
 */
package com.obvaza.activity;

import android.widget.Button;

import com.obvaza.R;
import com.obvaza.dialog.ErrorDialogFragment;
import com.fourmob.datetimepicker.date.DatePickerDialog;

class TripDatePickedListener implements com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener {
	final TripCreateActivity activity;
	final Button button;

	TripDatePickedListener(TripCreateActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}
	@Override
	public void onDateSet(DatePickerDialog view, int year, int month, int day) {
		// Years below 0 or above the picker's max year show an error and change neither date.
		if (year > view.getMaxYear() || year < 0) {
			ErrorDialogFragment.showDialog(activity, activity.getString(R.string.err_invalid_date));
			return;
		}

		// Date
		if (button.equals(activity.startDateButton)) {
			// The date is stored in the helper's part format and then shown converted through
			// isoToUserDate.
			activity.startDate = activity.dateHelper.formatDateParts(year, month, day);
			button.setText(activity.dateHelper.isoToUserDate(activity.startDate));
		}
		if (button.equals(activity.endDateButton)) {
			activity.endDate = activity.dateHelper.formatDateParts(year, month, day);
			button.setText(activity.dateHelper.isoToUserDate(activity.endDate));
		}
	}
}
