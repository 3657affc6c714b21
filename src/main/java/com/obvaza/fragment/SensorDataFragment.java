/*
 * Base for fragments that show live OBD data. It attaches two adapters to the ObdTracker
 * singleton, one for session updates and one for tracker events, and those adapters call back into
 * this fragment's empty handlers, which subclasses override. Listeners are added when the fragment
 * resumes while user-visible, or when it becomes visible while added, and removed on pause or when
 * hidden. The subclasses shown extend registerListeners and unregisterListeners, calling super
 * first to keep the tracker registration.
 */
package com.obvaza.fragment;

import com.obvaza.model.Car;
import com.obvaza.obd.ConnectionError;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.SessionListener;
import com.obvaza.obd.TrackerListener;
import com.obvaza.m.obd.ConnectionType;
import com.obvaza.m.obd.ObdCommand;

@SuppressWarnings("ResourceType")
public class SensorDataFragment extends BaseFragment implements TrackerListener, SessionListener {

	private SessionListener pidListener;
	private TrackerListener dataListener;

	public SensorDataFragment() {
		// Created once in the constructor, so the same instances that were added are the ones
		// later removed.
		pidListener = new PidListenerAdapter(this);
		dataListener = new DataListenerAdapter(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can be set before the fragment is attached; in that case registration waits for
		// onResume.
		if(isAdded()) {
			if (isVisibleToUser) registerListeners();
			else unregisterListeners();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(getUserVisibleHint()) {
			registerListeners();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing always unregisters, even if the fragment was never visible.
		unregisterListeners();
	}

	protected void registerListeners() {
		ObdTracker.getInstance().addSessionListener(pidListener);
		ObdTracker.getInstance().addTrackerListener(dataListener);
	}

	protected void unregisterListeners() {
		ObdTracker.getInstance().removeSessionListener(pidListener);
		ObdTracker.getInstance().removeTrackerListener(dataListener);
	}

	@Override
	public void onSessionStarted(long sessionId) {
	}

	@Override
	public void onSessionEnded(long sessionId) {
	}

	@Override
	public void onConnectionState(long sessionId, ConnectionType connectionType) {
	}

	@Override
	public void onSessionChanged(long sessionId, ObdSession obdSession) {

	}

	@Override
	public void onSessionUpdated(ObdCommand obdCommand, ObdSession obdSession) {
	}

	@Override
	public void onError(ConnectionError error, String deviceAdress) {

	}

	@Override
	public void onCarSelected(Car car) {

	}
}
