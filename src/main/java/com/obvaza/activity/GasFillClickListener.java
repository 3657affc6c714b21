/*
 * On click, animates the fuel view with false and marks the activity's fuel value as locked.
 */
package com.obvaza.activity;

import android.view.View;

class GasFillClickListener implements View.OnClickListener {
	final AddGasFillActivity activity;

	GasFillClickListener(AddGasFillActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.animateFuelView(false);
		activity.fuelLocked = true;
	}
}
