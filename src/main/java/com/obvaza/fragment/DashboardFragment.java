/*
 * Shows live engine data from the current OBD session on a combined RPM/speed dial and four arc
 * gauges, with a blinking shift-warning icon. onCreateView inflates the layout, zeroes and labels
 * the gauges and, on phones, sizes them either through a layout-change listener or from the screen
 * dimensions. registerListeners fills every view from the session the polling manager reports.
 * After that, onSessionUpdated refreshes groups of views depending on which command produced the
 * update. The blink animation is shared state: startBlink creates it once, and stopBlink, called
 * on unregister and on session change, cancels it and restores the static icon.
 */
package com.obvaza.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.custom.AnalogRpmSpeedView;
import com.obvaza.custom.ArcGaugeCompositeView;
import com.obvaza.model.Car;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.util.BitmapUtils;

public class DashboardFragment extends SensorDataFragment {

	// RPM and speed speedometer
	private AnalogRpmSpeedView speedometer;
	// fuel level
	private ArcGaugeCompositeView fuelGauge;
	// engine load
	private ArcGaugeCompositeView loadGauge;
	// engine temperature
	private ArcGaugeCompositeView tempGauge;
	//engine boost
	private ArcGaugeCompositeView boostGauge;
	// show blinking icon if RPM exceeds shifting warning threshold
	private ImageView warningIcon;
	// last speed shown, so an unchanged value is not set on the view again
	private double lastSpeed;
	// used to display blinking icon, when RPM exceeds shifting warning threshold
	private AlphaAnimation blinkAnimation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_obd_gauge_tachometer,
				container, false);
		warningIcon = (ImageView) rootView.findViewById(R.id.ivShiftingWarning);
		speedometer = (AnalogRpmSpeedView) rootView.findViewById(R.id.speedometer);
		fuelGauge = (ArcGaugeCompositeView) rootView.findViewById(R.id.fuel_level_gauge);
        // Every gauge starts at zero percent, so nothing stale is shown before session values are
        // applied.
        fuelGauge.setPercentage(0);
		fuelGauge.setLabel("FUEL");
		fuelGauge.setIconResource(R.drawable.gas_station);
		loadGauge = (ArcGaugeCompositeView) rootView.findViewById(R.id.engine_load_gauge);
        loadGauge.setPercentage(0);
        loadGauge.setLabel(getString(R.string.hud_label_load));
		loadGauge.setIconResource(R.drawable.engine);
		tempGauge = (ArcGaugeCompositeView) rootView.findViewById(R.id.engine_temp_gauge);
        tempGauge.setPercentage(0);
        tempGauge.setLabel(getString(R.string.obd_engine_coolant_temp));
		tempGauge.setIconResource(R.drawable.engine_temp);
        boostGauge = (ArcGaugeCompositeView) rootView.findViewById(R.id.turbo_gauge);
        boostGauge.setPercentage(0);
        boostGauge.setLabel(getString(R.string.boost));
        boostGauge.setIconResource(R.drawable.turbo);

		// Tablets keep the sizes from the layout. On phones with API 11 or later the size is
		// computed once layout dimensions are known, while older versions use the screen size
		// right away.
		if(!getResources().getBoolean(R.bool.is_tablet)) {
			if (Build.VERSION.SDK_INT >= 11) {
				rootView.addOnLayoutChangeListener(new GaugeLayoutChangeListener(this));
			} else {
				int screenWidth = BitmapUtils.getScreenWidth(getActivity());
				// Each gauge gets half of the height left over after a square as wide as the
				// screen, e.g. a 720 x 1280 screen gives (1280 - 720) / 2 = 280 pixels.
				int newHeight = (int)Math.round((double)(BitmapUtils.getScreenHeight(getActivity()) - screenWidth) / 2);
				setGaugeSize(newHeight);
			}
		}
		return rootView;
	}

	/**
	 * Makes the four arc gauges square with the given side by writing into their existing layout
	 * params. It is package-private, so the layout-change listener created in onCreateView can
	 * also reach it.
	 */
	void setGaugeSize(int gaugeSize){
		fuelGauge.getLayoutParams().width = gaugeSize;
		fuelGauge.getLayoutParams().height = gaugeSize;
		loadGauge.getLayoutParams().width = gaugeSize;
		loadGauge.getLayoutParams().height = gaugeSize;
		tempGauge.getLayoutParams().width = gaugeSize;
		tempGauge.getLayoutParams().height = gaugeSize;
        boostGauge.getLayoutParams().width = gaugeSize;
        boostGauge.getLayoutParams().height = gaugeSize;
	}

	@Override
	protected void registerListeners() {
		super.registerListeners();
		// super has already registered the tracker listeners; this check limits view and resource
		// access to an attached fragment.
		if (isAdded()) {
			// The selected car's max RPM is applied even when no session exists.
			Car car = CurrentCarManager.getInstance().getCar();
			if (car != null) {
				speedometer.setMaxRpm(car.getMaxRpm());
			}
			ObdSession session = ObdPollingManager.getInstance()
					.getCurrentRequest();
			// With a running session the views are filled from its latest values at once rather
			// than waiting for the next update. Unlike the RPM branch of onSessionUpdated, this
			// sets RPM directly and sets no shift thresholds and no blinking.
			if (session != null) {
                updateBoost(session.getThrottlePosition(),
                        session.getCar().getMinCoolantTemp(),
                        session.getCar().getMaxCoolantTemp()
                );
                updateFuel(session.getLastVoltage());
                updateSpeed(getUnitPreferences().toPreferredDistanceKm(session.getCar(),
						getUnitPreferences().kilometersToMiles(session.getLastSpeed())),
                        getUnitPreferences().toPreferredDistanceKm(session.getCar(),
                                session.getCar().getAlertSpeed()));
				updateTemp(session.getSpeedFloat());
				// The load gauge divides by the larger of the car's stored max MAF and the
				// session's max MAF.
				updateLoad(session.getMaf(
                ), (session.getCar()
						.getMaxMaf() > session.getMaxMaf()) ? session
						.getCar().getMaxMaf() : session.getMaxMaf());
                speedometer.setRpm(session.getRpm());
			}

		}

	}

	@Override
	protected void unregisterListeners() {
		super.unregisterListeners();
		// Stops the blinking so the icon does not keep animating while no updates arrive.
		stopBlink();

	}

	@Override
	public void onSessionChanged(long sessionId, ObdSession obdSession) {
		super.onSessionChanged(sessionId, obdSession);
		// A new session starts with the static warning icon.
		stopBlink();
	}

	@Override
	public void onSessionUpdated(ObdCommand obdCommand, ObdSession obdSession) {
		// Cases fall through. COMPOUND_SLOW updates boost and fuel, then continues into the
		// fast-compound block, which updates speed, temperature and load and continues into the
		// RPM block. COMPOUND_FUEL_TRIMS and ENGINE_RPM run only the RPM block, which refreshes
		// shift thresholds and max RPM from the car before updating RPM and the warning.
		switch (obdCommand) {
            case COMPOUND_SLOW:
                updateBoost(obdSession.getThrottlePosition(), obdSession.getCar().getMinCoolantTemp(), obdSession.getCar().getMaxCoolantTemp());
                updateFuel(obdSession.getLastVoltage());
            case COMPOUND_FAST_1:
            case COMPOUND_FAST_2:
            case COMPOUND_FAST_3:
			updateSpeed(getUnitPreferences().toPreferredDistanceKm(obdSession.getCar(),
					getUnitPreferences().kilometersToMiles(obdSession.getLastSpeed())),
                    getUnitPreferences().toPreferredDistanceKm(obdSession.getCar(),
                            obdSession.getCar().getAlertSpeed()));
			updateTemp(obdSession.getSpeedFloat());
			updateLoad(obdSession.getMaf(
            ), (obdSession.getCar()
					.getMaxMaf() > obdSession.getMaxMaf()) ? obdSession
					.getCar().getMaxMaf() : obdSession.getMaxMaf());
            case COMPOUND_FUEL_TRIMS:
            case ENGINE_RPM:
                speedometer.setShift1(obdSession.getCar().getShiftingWarning1());
                speedometer.setShift2(obdSession.getCar().getShiftingWarning2());
                speedometer.setShift3(obdSession.getCar().getShiftingWarning3());
                speedometer.setMaxRpm(obdSession.getCar().getMaxRpm());
                updateRpm(obdSession.getRpm(), obdSession.getCar().getShiftingWarning3());
				break;

            // SPEED and GPS_SPEED both refresh only the speed readout.
            case SPEED:
                updateSpeed(getUnitPreferences().toPreferredDistanceKm(obdSession.getCar(),
                        getUnitPreferences().kilometersToMiles(obdSession.getLastSpeed())),
                        getUnitPreferences().toPreferredDistanceKm(obdSession.getCar(),
                        obdSession.getCar().getAlertSpeed()));
                break;
            case GPS_SPEED:
                updateSpeed(getUnitPreferences().toPreferredDistanceKm(obdSession.getCar(),
                                getUnitPreferences().kilometersToMiles(obdSession.getLastSpeed())),
                        getUnitPreferences().toPreferredDistanceKm(obdSession.getCar(),
                                obdSession.getCar().getAlertSpeed()));
                break;
		default:
			break;
		}
	}

	@Override
	public void onCarSelected(Car car) {
	}

	private void updateSpeed(double speedInKmh, double alertSpeed) {
        // Exact comparison with the last shown value skips the view call when the speed is
        // unchanged. The shown value is rounded to a whole number, e.g. 63.6 becomes 64.
        if (lastSpeed != speedInKmh) {
            lastSpeed = speedInKmh;
            speedometer.setSpeed(Math.round(speedInKmh));
        }
	}

    private void updateBoost(double value, double minValue, double maxValue) {
        // Maps value into the min..max span as a percentage: with min 0, max 100 and value 25 this
        // is 100 - 75 = 25. Values outside the span give results below 0 or above 100, and equal
        // min and max make the double division infinite or NaN.
        double percentage = 100 - (((maxValue - value) * 100) / (maxValue - minValue));
		boostGauge.setPercentage(percentage);
	}

    private void updateFuel(double value) {
        fuelGauge.setPercentage(value);
    }

    private void updateTemp(float value) {
		tempGauge.setPercentage(value);
	}

	private void updateLoad(double value, double maxValue) {
		// With value 12 and maxValue 48 the gauge shows 25 percent; a maxValue of 0 gives an
		// infinite or NaN percentage.
		loadGauge.setPercentage((value / maxValue) * 100);
	}

    private void updateRpm(int value, int shiftingThreshold) {
		// A threshold of zero or below disables the warning. Otherwise reaching the threshold
		// starts blinking, e.g. 5800 RPM against a 5800 threshold blinks, while 5799 stops it.
		if (value >= shiftingThreshold && shiftingThreshold > 0) {
			startBlink();
		} else {
			stopBlink();
		}
        speedometer.setRpm(value);
	}

	private void startBlink() {
		// A non-null animation means blinking is already running, so repeated calls at high RPM do
		// not restart it.
		if (blinkAnimation == null) {
			// Fades between full and 20 percent opacity, reversing every 50 ms indefinitely.
			blinkAnimation = new AlphaAnimation(1, 0.2f);
			blinkAnimation.setDuration(50);
			blinkAnimation.setRepeatMode(Animation.REVERSE);
			blinkAnimation.setRepeatCount(Animation.INFINITE);
			warningIcon
					.setImageResource(R.drawable.shift_warning_blinking_red);
			warningIcon.startAnimation(blinkAnimation);
		}
	}

	private void stopBlink() {
		// Both steps are null-checked, so this works before onCreateView has set the icon and when
		// no blink is active. Clearing the field lets the next startBlink create a fresh
		// animation.
		if (blinkAnimation != null) {
			blinkAnimation.cancel();
			blinkAnimation = null;
		}
		if (warningIcon != null) {
            warningIcon.clearAnimation();
			warningIcon.setImageResource(R.drawable.shift_warning);
		}
	}
}
