/*
 * Closes the gas fill screen on cancel, but first asks for confirmation when the fuel fragment
 * reports input that could be saved. ExitConfirmationCallback then finishes the activity once that
 * dialog ends.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.ConfirmationDialogFragment;
import com.obvaza.fragment.GasFillFragment;

class AddGasFillCancelListener implements View.OnClickListener {

	final AddGasFillActivity activity;
	
	AddGasFillCancelListener(AddGasFillActivity activity) {
	  this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		GasFillFragment fragment = activity.getFuelFragment();

		// With no fragment attached there is no input to lose, so the screen closes directly.
		if (fragment == null){
			activity.finish();
		}
		else {
			if (fragment.canSave()){
	      ConfirmationDialogFragment.newInstance(
	          activity.getString(R.string.message_exit_on_edit),
	          new ExitConfirmationCallback(AddGasFillCancelListener.this)
	      ).showDialog(activity);	
			}
			else {
				activity.finish();
			}
		}
	}
	
	
}
