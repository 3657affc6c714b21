/*
 * A job that runs once a minute on HourTicker's handler. It refreshes the hour, notifies every
 * listener only after a change, then reposts itself 60,000 ms later.
 */
package com.obvaza.application;

class HourTickRunnable implements Runnable {
	final HourTicker ticker;
	
	HourTickRunnable(HourTicker ticker)
	{
		this.ticker = ticker;
	}
	
	@Override
	public void run()
	{
		ticker.updateHour();
		if (ticker.hourChanged) {
			ticker.hourChanged = false;
			for (HourListener listener : ticker.listeners) {
				listener.onHourChanged(ticker.hour);
			}
		}
		ticker.handler.postDelayed(this, 1000*60);
	}
}
