/*
 * Runnable that starts ObdService for the current car when every condition below holds. The
 * auto-connect preference must be on. A car must be selected, owned and OBD-enabled. No polling
 * task may be running, and Bluetooth must be enabled. If any condition fails, it does nothing.
 */
package com.obvaza.application;

import android.content.Context;

import com.obvaza.model.Car;
import com.obvaza.object.BluetoothMonitor;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.service.ObdService;
import com.obvaza.settings.AppPreferences;

class ObdStartRunnable implements Runnable {
	final AndroidSystemIntentReceiver receiver;
	final Context context;
	
	ObdStartRunnable(AndroidSystemIntentReceiver receiver, Context context)
	{
		this.receiver = receiver;
		this.context = context;
	}
	
	@Override
	public void run()
	{
		if (AppPreferences.getInstance().isObdAutoConnect()) {
			Car car = CurrentCarManager.getInstance().getCar();
			if (car != null && car.isOwned() && car.isObdEnabled() &&
					!ObdPollingManager.getInstance().isTaskRunning() &&
					BluetoothMonitor.getInstance().isEnabled())
				ObdService.start(context, car.getCarId());
		}
	}
}
