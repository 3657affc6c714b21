/*
 * Focus listener for GasDetailActivity that acts on the window of activity.dialog, which must
 * exist when focus arrives. Losing focus leaves the soft-input mode unchanged.
 */
package com.obvaza.activity;

import android.view.View;
import android.view.WindowManager;

class FocusSoftInputListener implements View.OnFocusChangeListener {
	
	final GasDetailActivity activity;
	FocusSoftInputListener(GasDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Show soft-keyboard when inputText gets focus.
		if (hasFocus) {
			activity.dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
}
