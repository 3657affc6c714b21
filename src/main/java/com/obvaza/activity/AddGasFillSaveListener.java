/*
 * Handles the save button for a gas fill entry. It stops silently when the form is invalid or no
 * fuel is built, and shows an error when no car is active.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.fragment.GasFillFragment;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;

class AddGasFillSaveListener  implements View.OnClickListener {

	final AddGasFillActivity activity;
	
	AddGasFillSaveListener(AddGasFillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		GasFillFragment fragment = activity.getFuelFragment();
		if (fragment == null || !fragment.isValid()){
			return;
		}
		
		Fuel f = fragment.getFuel();
		
		if (f == null){
			return;
		}
		
		Car c = activity.getAppState().getCar();
		
		if (c == null){
			ErrorDialogFragment.showDialog(activity, 
			    activity.getString(com.obvaza.R.string.error_no_active_car)
        );
			return;
		}
    
		// A reading at or below the car's recorded mileage, for example 1200 against 1250, needs
		// confirmation first. ConfirmSaveDialogListener repeats the branches that follow.
		if ( f.getOdometer() <= c.getMileage()){
			activity.buildConfirmDialog().show();
		}
		else if ( !f.hasMissedPrevLog() && activity.isFuelEntryValid(c, f)){
      activity.buildDiscardDialog().show();
		}
		else {
			activity.fuelContainer.setEnabled(false);
	    activity.saveFuelAndExit(f);
		}
	}
	
	
}
