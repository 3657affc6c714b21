/*
 * Opens the OBD gauges screen from the drawer header after a chain of checks; the first check that
 * fails shows a dialog and ends the click. The checks follow the controller's startObdConnection
 * but need no device address. A successful launch also calls the controller's openDrawer, which
 * closes the drawer list.
 */
package com.obvaza.object;

import android.content.Intent;
import android.view.View;

import com.obvaza.R;
import com.obvaza.activity.BaseActivity;
import com.obvaza.activity.ObdGaugesActivity;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.Car;
import com.obvaza.util.NetworkUtils;

class GaugesClickListener implements View.OnClickListener
{

	final NavigationDrawerController controller;
	final BaseActivity activity;
	
	GaugesClickListener(NavigationDrawerController controller, BaseActivity activity)
	{
		this.controller = controller;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		// Unless the application reports lite mode, the upgrade message is shown instead of the
		// gauges.
		if (!ObvaZaApplication.getInstance().isLite())
		{
			MessageDialog.newInstance(ObvaZaApplication.getInstance().getString(R.string.title_upgrade_to_pro),
					ObvaZaApplication.getInstance().getString(R.string.upgrade_gauge_message)).showDialog(activity);
			return;
		}
		
		// A missing car is tested first, so the later connection-type checks never dereference
		// null.
		Car car = ServiceLocator.getCurrentCarManager().getCar();
		
		// Connection type 0 is Bluetooth, 1 is Wi-Fi
		if (car == null)
		{
			ErrorDialogFragment.showDialog(activity, activity.getString(R.string.selected_car_required));
			return;
		}
		else if (!car.isObdEnabled())
		{
			ErrorDialogFragment.showDialog(activity, activity.getString(R.string.required_obd_support));
			return;
		}
		else if (car.getObdConnectionType() == 0 && !ServiceLocator.getBluetoothMonitor().isEnabled())
		{
			ErrorDialogFragment.showDialog(activity, activity.getString(R.string.error_no_bluetooth));
			return;
		}
		else if (car.getObdConnectionType() == 1 && !NetworkUtils.isNetworkAvailable(ObvaZaApplication.getInstance()))
		{
			ErrorDialogFragment.showDialog(activity, activity.getString(R.string.error_no_network));
			return;
		}
		
		// Reached once every check above has passed; a connection type other than 0 or 1 skips
		// both transport checks.
		Intent intent = new Intent(activity, ObdGaugesActivity.class);
		activity.startActivity(intent);
		
		controller.openDrawer();
	}
}
