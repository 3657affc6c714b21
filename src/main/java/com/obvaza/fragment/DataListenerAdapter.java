/*
 * Forwards each TrackerListener callback unchanged to the SensorDataFragment it was built with, so
 * the fragment's own tracker handlers run when the tracker notifies this adapter.
 * SensorDataFragment creates one instance per fragment and adds or removes that same instance as
 * visibility changes.
 */
package com.obvaza.fragment;

import com.obvaza.obd.ConnectionError;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.TrackerListener;
import com.obvaza.m.obd.ConnectionType;

class DataListenerAdapter implements TrackerListener {

	final SensorDataFragment fragment;

	DataListenerAdapter(SensorDataFragment f) {
		fragment = f;
	}

	@Override
	public void onSessionStarted(long sessionId) {
		fragment.onSessionStarted(sessionId);
	}

	@Override
	public void onSessionEnded(long sessionId) {
		fragment.onSessionEnded(sessionId);
	}

	@Override
	public void onConnectionState(long sessionId,
			ConnectionType connectionType) {
		fragment.onConnectionState(sessionId, connectionType);
	}

	@Override
	public void onSessionChanged(long sessionId, ObdSession obdSession) {
		fragment.onSessionChanged(sessionId, obdSession);
	}

	@Override
	public void onError(ConnectionError error, String deviceAdress) {
		fragment.onError(error, deviceAdress);
	}
}
