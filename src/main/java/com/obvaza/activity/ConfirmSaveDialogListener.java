/*
 * Dialog click handler that clears the activity's confirmDialog reference, then makes the same
 * final choice as AddGasFillSaveListener: show the discard dialog, or save and exit.
 */
package com.obvaza.activity;

import android.content.DialogInterface;

import com.obvaza.R;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;

class ConfirmSaveDialogListener implements DialogInterface.OnClickListener {
	
	final AddGasFillActivity activity;
	
	ConfirmSaveDialogListener(AddGasFillActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dia, int which) {
		activity.confirmDialog = null;
    Car c = activity.getAppState().getCar();
    // The fragment and its fuel are not null-checked here, so both must still exist when the
    // dialog is clicked.
    Fuel f = activity.getFuelFragment().getFuel();
    
    if (c != null){
	    if ( !f.hasMissedPrevLog() && activity.isFuelEntryValid(c, f)){    	
	    	activity.buildDiscardDialog().show();
	    }
	    else {
	      activity.saveFuelAndExit(f);
	    }
    }
    else {
    	ErrorDialogFragment.showDialog(activity, 
          activity.getString(R.string.error_no_active_car)
      );
    }
	}

}
