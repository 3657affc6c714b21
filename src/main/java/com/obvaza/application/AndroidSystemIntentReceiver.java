package com.obvaza.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvaza.model.Car;
import com.obvaza.model.Reminder;

import java.util.List;

/**
 * App receiver receives Android operating system messages and invokes relevant
 * managers to respond to app level events.
 * 
 */
public class AndroidSystemIntentReceiver extends BroadcastReceiver {

	public AndroidSystemIntentReceiver() {}

	/**
	 * Processes notification of an android operation system event to
	 * reschedule sync and reminders or start tasks.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {		
		// After a reboot or an update of this package, sync is rescheduled and an alarm is
		// scheduled again for every enabled reminder of every car.
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) ||
				Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
			SyncManager.getInstance().scheduleIfSyncEnabled();
			for (Car c : CarManager.getInstance().getCars()) {
				List<Reminder> reminders = ReminderManager.getCheckReminders(c.getCarId());
				// addAll writes into the list returned by getCheckReminders, so that list must be
				// modifiable.
				reminders.addAll(ReminderManager.getServiceReminders(c.getCarId()));
					
				for(Reminder r : reminders){
					if(r.isEnabled()){
						ReminderManager.scheduleAlarm(context, r);
					}
				}
			}
		} else if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
			// Posted to the main thread instead of running inside onReceive.
			TaskExecutor.getInstance().postToMain(new ObdStartRunnable(AndroidSystemIntentReceiver.this, context));
		} else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
			
		} else if ("com.obvaza.datasync".equals(intent.getAction())) {
			SyncManager.getInstance().syncIfAllowedOrSchedule();
		}
	}

}
