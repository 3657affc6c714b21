/*
 * Opens the activity's time picker for the clicked view, which must be a Button or the cast throws
 * ClassCastException.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.Button;

class GeneralNoteCreateButtonListener implements View.OnClickListener {
	final GeneralNoteCreateActivity activity;

	GeneralNoteCreateButtonListener(GeneralNoteCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTimePicker((Button) v);
	}
}
