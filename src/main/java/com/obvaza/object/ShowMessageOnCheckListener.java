/*
 * Saves the OBD auto-connect checkbox value to preferences on every change. Turning it on also
 * shows a message that the setting applies from the next connection.
 */
package com.obvaza.object;

import android.widget.CompoundButton;

import com.obvaza.R;
import com.obvaza.activity.BaseActivity;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.settings.AppPreferences;

class ShowMessageOnCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final NavigationDrawerController controller;
	final BaseActivity activity;
	
	ShowMessageOnCheckListener(NavigationDrawerController controller, BaseActivity activity)
	{
		this.controller = controller;
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			MessageDialog.newInstance(ObvaZaApplication.getInstance().getString(R.string.title_auto_connect_obd),
					ObvaZaApplication.getInstance().getString(R.string.take_effect_on_next_connection)).showDialog(activity);
		}

		// Runs for both states, so unchecking the box is saved without any dialog.
		AppPreferences.getInstance().setObdAutoConnect(isChecked);
	}
}
