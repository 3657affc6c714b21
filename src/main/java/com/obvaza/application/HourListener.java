/*
 * Callback interface through which HourTicker reports a new hour of day (0–23).
 */
package com.obvaza.application;

public interface HourListener {
	void onHourChanged(int hour);
}
