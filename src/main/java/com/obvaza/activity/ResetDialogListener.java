/*
 * Dialog click handler that only drops the activity's confirmDialog reference, so nothing is saved
 * and the form stays open.
 */
package com.obvaza.activity;

import android.content.DialogInterface;

class ResetDialogListener  implements DialogInterface.OnClickListener {
	
	final AddGasFillActivity activity;
	ResetDialogListener(AddGasFillActivity activity){
	  this.activity = activity;	
	}
	@Override
	public void onClick(DialogInterface dia, int which) {
		activity.confirmDialog = null;
	}

}
