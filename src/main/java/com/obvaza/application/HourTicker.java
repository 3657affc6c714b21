/*
 * Process-wide singleton that tells registered HourListeners when the hour of day changes. The
 * first addListener starts an HourTickRunnable that checks the clock on the main looper every
 * minute and reposts itself. Removing the last listener clears every pending handler callback,
 * which stops the loop. hour and hourChanged are package-visible so the runnable can read and
 * reset them.
 */
package com.obvaza.application;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HourTicker {
	private static HourTicker instance = new HourTicker();
	Handler handler = new Handler(Looper.getMainLooper());
	int hour;
	boolean hourChanged = false;
	
	protected List<HourListener> listeners = new ArrayList<HourListener>(2);
	
	public static HourTicker getInstance()
	{
		return instance;
	}
	
	private HourTicker()
	{
		updateHour();
	}
	
	public void addListener(HourListener listener)
	{
		if (!listeners.contains(listener)) {
			listeners.add(listener);
			// Clearing hourChanged right after the refresh means the first callback comes from a
			// real change after registration, not from the constructor's first read.
			if (listeners.size() == 1) {
				handler.postDelayed(new HourTickRunnable(this), 1000*60);
				updateHour();
				hourChanged = false;
			}
		}
	}
	
	public void removeListener(HourListener listener)
	{
		listeners.remove(listener);
		if (listeners.size() == 0) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	final void updateHour()
	{
		Calendar calendar = Calendar.getInstance();
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		if (hour != curHour) {
			hour = curHour;
			hourChanged = true;
		}
	}

}
