/*
 * Dialog click handler that only clears the activity's gpsDialog reference, leaving the entry
 * unsaved and the screen open.
 */
package com.obvaza.activity;

import android.content.DialogInterface;

class DismissPendingListener implements DialogInterface.OnClickListener {

	final AddGasFillActivity activity;
	
	DismissPendingListener(AddGasFillActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.gpsDialog = null;
	}
}
