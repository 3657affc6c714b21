/*
 * Receives a name picked for the add-car screen and writes it into that screen's type view. The
 * count argument is ignored.
 */
package com.obvaza.activity;

import com.obvaza.callback.NameCountCallback;

class SetTextCallback implements NameCountCallback {
	final AddCarSpinnerClickListener activity;

	SetTextCallback(AddCarSpinnerClickListener activity) {
		this.activity = activity;
	}
	@Override
	public void onNameCount(String name, int count) {
		// The field holds a click listener, so the screen is reached through that listener's own
		// activity field.
		activity.activity.typeView.setText(name);
	}
}
