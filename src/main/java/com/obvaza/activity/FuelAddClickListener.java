/*
 * Opens AddGasFillActivity only when the application state's current car is owned; otherwise it
 * shows a MessageDialog built from two string resources.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.MessageDialog;

class FuelAddClickListener implements View.OnClickListener {

	final FuelActivity activity;
	FuelAddClickListener(FuelActivity activity) {
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        if (activity.appState.getCar().isOwned())
            AddGasFillActivity.start(activity);
        else {
            MessageDialog.newInstance(activity.getString(2131624706), activity.getString(2131624331)).showDialog(activity);
        }
    }
}
