/*
 * Passes each session update, with the command that produced it, straight to the owning
 * SensorDataFragment's onSessionUpdated.
 */
package com.obvaza.fragment;

import com.obvaza.obd.ObdSession;
import com.obvaza.obd.SessionListener;
import com.obvaza.m.obd.ObdCommand;

class PidListenerAdapter implements SessionListener {

	final SensorDataFragment fragment;

	PidListenerAdapter(SensorDataFragment f) {
		fragment = f;
	}

	@Override
	public void onSessionUpdated(ObdCommand obdCommand, ObdSession obdSession) {
		fragment.onSessionUpdated(obdCommand, obdSession);
	}
}
