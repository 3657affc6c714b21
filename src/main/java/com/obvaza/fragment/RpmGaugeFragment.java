/*
 * Drives a ramp-style RPM view and a throttle strip image from OBD session data. registerListeners
 * applies the selected car's RPM limit, speed unit and shift thresholds, starts the view, and
 * fills RPM, speed and throttle from the current session. onSessionUpdated then updates only the
 * readouts tied to each command. The view's running flag is set when listeners register or a
 * connection state arrives, and cleared on unregister or session change.
 */
package com.obvaza.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.custom.RampRpmView;
import com.obvaza.model.Car;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;
import com.obvaza.m.obd.ConnectionType;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.settings.UnitPreferences;

public class RpmGaugeFragment extends SensorDataFragment {

	private RampRpmView rpmView;
	private ImageView throttleIndicator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_gauge_rpm,
				container, false);

		rpmView = (RampRpmView) rootView.findViewById(R.id.analogshiftingrpm);
		throttleIndicator = (ImageView) rootView.findViewById(R.id.img_strip);
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Toggles listeners directly as well as through the superclass. unregisterListeners checks
		// rpmView for null because this can run before onCreateView.
		if (isVisibleToUser) {
			registerListeners();
		} else {
			unregisterListeners();
		}
	}

	@Override
	protected void registerListeners() {
		super.registerListeners();
		if (isAdded()) {
			Car car = getCurrentCarManager().getCar();
			// updateCar dereferences the car, so a selected car is expected here.
			updateCar(car);
			rpmView.setRunning(true);

			ObdSession session = ObdPollingManager.getInstance()
					.getCurrentRequest();
			if (session != null) {
				updateSpeed(
						session.getCar(),
						UnitPreferences.getInstance().kilometersToMiles(
								session.getLastSpeed()));

				setRpmValue(session.getRpm(), session.getAverageResponseTime());
				updateThrottle(session.getSpeedFloat());
			}

		}

	}

	@Override
	protected void unregisterListeners() {
		super.unregisterListeners();
		if (rpmView != null) {
			rpmView.setRunning(false);
		}

	}

	@Override
	public void onCarSelected(Car car) {
		updateCar(car);

	}

	private void updateCar(Car car) {
		// A zero or negative max RPM leaves the view's current limit in place.
		if (car.getMaxRpm() > 0)
			rpmView.setMaxRpm(car.getMaxRpm());
		rpmView.setSpeedUnitStr(UnitPreferences.getInstance().getSpeedUnit(car));

		rpmView.setShift1(car.getShiftingWarning1());
		rpmView.setShift2(car.getShiftingWarning2());
		rpmView.setShift3(car.getShiftingWarning3());
	}

	private void setRpmValue(float rpm, long responseTime) {
		// The animation duration is set from the session's average response time before the new
		// RPM value is applied.
		rpmView.setAnimDuration(responseTime);
		rpmView.setRpm(rpm);
	}

	private void updateSpeed(Car car, double speedInMiles) {
		// The shown speed is the passed value run through toPreferredDistanceKm for this car, then
		// rounded to a whole number.
		rpmView.setSpeed(Math.round(UnitPreferences.getInstance().toPreferredDistanceKm(car,
				speedInMiles)));
		// The readout turns red only when the car has a positive alert speed below the passed
		// speed; otherwise it is white.
		if (car.getAlertSpeed() > 0 && car.getAlertSpeed() < speedInMiles) {
			rpmView.setSpeedColor(ContextCompat.getColor(ObvaZaApplication.getInstance(),
					R.color.tutSelectedButtonRed));
		} else {
			rpmView.setSpeedColor(ContextCompat.getColor(
					ObvaZaApplication.getInstance(), R.color.white));
		}
	}

	private void updateThrottle(float speedFloat) {
		// The value is capped at 100 and scaled by 100, so 42.5 gives image level 4250, and
		// anything above 100 gives 10000, the top of the drawable level range.
		if (speedFloat > 100)
			speedFloat = 100;
		int imgLevel = Math.round(speedFloat * 100);
		throttleIndicator.setImageLevel(imgLevel);
	}

	@Override
	public void onConnectionState(long sessionId, ConnectionType connectionType) {
		super.onConnectionState(sessionId, connectionType);
		rpmView.setRunning(true);
	}

	@Override
	public void onSessionChanged(long sessionId, ObdSession obdSession) {
		super.onSessionChanged(sessionId, obdSession);
		rpmView.setRunning(false);
	}

	@Override
	public void onSessionUpdated(ObdCommand obdCommand, ObdSession obdSession) {
		// Compound commands refresh RPM, speed and throttle together, while SPEED, ENGINE_RPM and
		// THROTTLE_POS each refresh only their own readout.
		switch (obdCommand) {
		case COMPOUND_FAST_1:
		case COMPOUND_FAST_2:
		case COMPOUND_FAST_3:
		case COMPOUND_SLOW:
		case COMPOUND_FUEL_TRIMS:
			setRpmValue(obdSession.getRpm(), obdSession.getAverageResponseTime());
			updateSpeed(
					obdSession.getCar(),
					UnitPreferences.getInstance().kilometersToMiles(obdSession.getLastSpeed()));
			updateThrottle(obdSession.getSpeedFloat());
			break;
		case SPEED:
			updateSpeed(
					obdSession.getCar(),
					UnitPreferences.getInstance().kilometersToMiles(obdSession.getLastSpeed()));
			break;
		case ENGINE_RPM:
			setRpmValue(obdSession.getRpm(), obdSession.getAverageResponseTime());
			break;
		case THROTTLE_POS:
			updateThrottle(obdSession.getSpeedFloat());
			break;
		default:
			break;
		}
	}
}
