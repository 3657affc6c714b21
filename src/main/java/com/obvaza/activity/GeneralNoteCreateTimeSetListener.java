/*
 * Receives an hour and minute pair and stores them in the activity's time field with seconds set
 * to zero. It then shows the user-formatted time on the button the listener was built with.
 */
package com.obvaza.activity;

import android.widget.Button;

import com.obvaza.callback.PairCallback;

class GeneralNoteCreateTimeSetListener implements PairCallback {
	final GeneralNoteCreateActivity activity;
	final Button button;

	GeneralNoteCreateTimeSetListener(GeneralNoteCreateActivity activity,
			Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onPair(int hour, int minute) {
		activity.time = activity.dateHelper.formatTimeParts(hour, minute, 0);
		button.setText(activity.dateHelper.formatTimeToUser(activity.time));
	}
}
