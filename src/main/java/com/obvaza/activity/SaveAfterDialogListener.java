/*
 * Dialog click handler that clears the activity's gpsDialog reference, then saves the fragment's
 * current fuel and exits without rerunning the odometer checks.
 */
package com.obvaza.activity;

import android.content.DialogInterface;

import com.obvaza.model.Fuel;

class SaveAfterDialogListener  implements DialogInterface.OnClickListener {
	
	final AddGasFillActivity activity;
	SaveAfterDialogListener(AddGasFillActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dia, int which) {
		activity.gpsDialog = null;
		Fuel f = activity.getFuelFragment().getFuel();
    activity.saveFuelAndExit(f);
	}

}
