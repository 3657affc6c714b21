/*
 * Closes the FuelEconomyActivity it holds by calling finish when clicked.
 */
package com.obvaza.activity;

import android.view.View;

class FuelEconomyFinishListener implements View.OnClickListener {

	final FuelEconomyActivity activity;
	FuelEconomyFinishListener(FuelEconomyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.finish();
	}
}
