/*
 * Drives a dashboard of four arc gauges, a speed readout and an rpm arc from the current OBD
 * session. onCreateView binds the views, sets each gauge to zero and builds the layered alert arc.
 * registerListeners then pushes a full snapshot of the current session, and onSessionUpdated
 * refreshes only the widgets that the arriving command feeds. The rpm path shares blinkAnimation
 * with the lifecycle callbacks, which stop the blink when listeners are removed or the session
 * changes.
 */
package com.obvaza.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.custom.ArcGaugeCompositeView;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.BitmapUtils;

public class ArcGaugeFragment extends SensorDataFragment {
    private TextView rpmText;
    private TextView speedText;
    private ArcGaugeCompositeView fuelGauge;
    private ArcGaugeCompositeView fuelLevelGauge;
    private ArcGaugeCompositeView loadGauge;
    private ArcGaugeCompositeView throttleGauge;
    private ImageView alertIcon;
    private ImageView alertBlinkView;
    /**
     * True while speedText shows the alert colour. It starts false, so the layout's colour stays
     * until the first alert.
     */
    private boolean speedWarning;
    /**
     * Non-null exactly while the glow view is blinking. startBlink and stopBlink test it, so
     * repeated rpm updates neither stack animations nor cancel twice.
     */
    private AlphaAnimation blinkAnimation;

    UnitPreferences unitPreferences = UnitPreferences.getInstance();

    public ArcGaugeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gauges, container, false);

        speedText = (TextView) v.findViewById(R.id.speed_text);
        // rpmText is bound to the alert_text view, which shows the raw rpm number.
        rpmText = (TextView) v.findViewById(R.id.alert_text);
        alertIcon = (ImageView) v.findViewById(R.id.alert_icon);
        alertBlinkView = (ImageView) v.findViewById(R.id.alert_blink);
        fuelLevelGauge = (ArcGaugeCompositeView) v.findViewById(R.id.fuel_level_gauge);
        // Each gauge starts at 0 percent, so nothing shows before the first session value arrives.
        fuelLevelGauge.setPercentage(0.0);
        fuelLevelGauge.setLabel("FUEL");
        fuelLevelGauge.setIconResource(R.drawable.fuel_level_icon);
        loadGauge = (ArcGaugeCompositeView) v.findViewById(R.id.load_gauge);
        loadGauge.setPercentage(0.0);
        loadGauge.setLabel(getString(R.string.action_load));
        loadGauge.setIconResource(R.drawable.load_icon);
        throttleGauge = (ArcGaugeCompositeView) v.findViewById(R.id.throttle_gauge);
        throttleGauge.setPercentage(0.0);
        throttleGauge.setLabel(getString(R.string.widget_throttle));
        throttleGauge.setIconResource(R.drawable.throttle_icon);
        fuelGauge = (ArcGaugeCompositeView) v.findViewById(R.id.fuel_gauge);
        fuelGauge.setPercentage(0.0);
        fuelGauge.setLabel(getString(R.string.label_fuel));
        fuelGauge.setIconResource(R.drawable.fuel_icon);

        TextView speedUnitText = (TextView) v.findViewById(R.id.speed_unit_text);
        speedUnitText.setText(unitPreferences.getCurrentSpeedUnit());

        // All three alert bitmaps are decoded scaled to the screen width, so the arc layers line
        // up with each other and with the glow.
        int screenWidth = BitmapUtils.getScreenWidth(getActivity());
        Bitmap clippedImage = BitmapUtils.decodeResourceScaled(ObvaZaApplication.getInstance().getResources(), R.drawable.alert_arc_glow, screenWidth);
        BitmapDrawable lowerLevel = new BitmapDrawable(ObvaZaApplication.getInstance().getResources(),BitmapUtils.decodeResourceScaled(ObvaZaApplication.getInstance().getResources(), R.drawable.alert_blank, screenWidth));
        BitmapDrawable upperLevel = new BitmapDrawable(ObvaZaApplication.getInstance().getResources(),BitmapUtils.decodeResourceScaled(ObvaZaApplication.getInstance().getResources(), R.drawable.alert_icon_mask, screenWidth));
        // The icon's current bitmap is passed to recycleImageViewBitmap before the layered
        // drawable replaces it.
        BitmapUtils.recycleImageViewBitmap(alertIcon);
        // The mask bitmap is the upper layer and the blank one the lower. updateRpm later drives
        // this composite through setImageLevel.
        LayerDrawable composite = BitmapUtils.createClippedLayer(upperLevel, lowerLevel);
        alertIcon.setImageDrawable(composite);
        // The glow bitmap goes to the separate blink view, which startBlink makes visible.
        BitmapUtils.setImageBitmapRecycling(alertBlinkView, clippedImage);

        return v;
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // The view updates run only while the fragment is attached. With no current session, the
        // gauges keep their zero start values.
        if (isAdded()) {
            ObdSession r = ObdPollingManager.getInstance().getCurrentRequest();
            if (r != null) {
                updateRpm(r.getRpm(),
                          r.getCar().getMaxRpm(),
                          r.getCar().getShiftingWarning3()
                );

                updateFuelGauge(r.getCurrentThrottle(), r.getCar().getMinCoolantTemp(), r.getCar().getMaxCoolantTemp());
                updateFuelLevelGauge(r.getLastVoltage());
                updateSpeed(unitPreferences.toPreferredDistanceKm(r.getCar(), unitPreferences.kilometersToMiles(r.getLastSpeed())), unitPreferences.toPreferredDistanceKm(r.getCar(), r.getCar().getAlertSpeed()));
                updateThrottleGauge(r.getSpeedFloat());
                // The load gauge's full scale is the larger of the car's max MAF and the session's
                // max MAF. For example, car 120 and session 150 with a current 75 gives 75 / 150 =
                // 50 percent.
                updateLoadGauge(r.getMaf(), r.getCar().getMaxMaf() > r.getMaxMaf() ? r.getCar().getMaxMaf() : r.getMaxMaf());
            }
        }
    }

    @Override
    protected void unregisterListeners() {
        super.unregisterListeners();
        // Stopping here keeps the infinite blink from running on while no updates arrive to end
        // it.
        stopBlink();
    }

    @Override
    public void onSessionChanged(long newCarId, ObdSession obdSession) {
        super.onSessionChanged(newCarId, obdSession);
        // A new session starts with the blink off. The next rpm update restarts it if the rpm is
        // still at or above the flash threshold.
        stopBlink();
    }


    @Override
    public void onSessionUpdated(ObdCommand command, ObdSession obdSession) {
        super.onSessionUpdated(command, obdSession);
        // COMPOUND_SLOW adds the fuel and fuel-level gauges to everything a fast compound updates,
        // and every compound case also reaches the rpm update. Commands not listed leave the
        // screen unchanged.
        switch (command) {
            case GPS_SPEED:
                updateSpeed(unitPreferences.toPreferredDistanceKm(obdSession.getCar(), unitPreferences.kilometersToMiles(obdSession.getLastSpeed())), unitPreferences.toPreferredDistanceKm(obdSession.getCar(), obdSession.getCar().getAlertSpeed()));
                break;
            case SPEED:
                updateSpeed(unitPreferences.toPreferredDistanceKm(obdSession.getCar(), unitPreferences.kilometersToMiles(obdSession.getLastSpeed())), unitPreferences.toPreferredDistanceKm(obdSession.getCar(), obdSession.getCar().getAlertSpeed()));
                break;
            case COMPOUND_SLOW:
                updateFuelGauge(obdSession.getCurrentThrottle(), obdSession.getCar().getMinCoolantTemp(), obdSession.getCar().getMaxCoolantTemp());
                updateFuelLevelGauge(obdSession.getLastVoltage());
                // falls through
            case COMPOUND_FAST_1:
            case COMPOUND_FAST_2:
            case COMPOUND_FAST_3:
                updateSpeed(unitPreferences.toPreferredDistanceKm(obdSession.getCar(), unitPreferences.kilometersToMiles(obdSession.getLastSpeed())), unitPreferences.toPreferredDistanceKm(obdSession.getCar(), obdSession.getCar().getAlertSpeed()));
                updateThrottleGauge(obdSession.getSpeedFloat());
                updateLoadGauge(obdSession.getMaf(), obdSession.getCar().getMaxMaf() > obdSession.getMaxMaf() ? obdSession.getCar().getMaxMaf() : obdSession.getMaxMaf());
                // falls through
            case ENGINE_RPM:
            case COMPOUND_FUEL_TRIMS:
                updateRpm(
                        obdSession.getRpm(),
                        obdSession.getCar().getMaxRpm(),
                        obdSession.getCar().getShiftingWarning3()
                );
                break;
        }
    }

    /**
     * Shows the rpm, switches the glow blink on or off, and sets the arc fill as a drawable level
     * on Android's 0 to 10000 scale.
     */
    private void updateRpm(int rpm, int maxRpm, int rpmFlash) {
        rpmText.setText(String.valueOf(rpm));
        double p = (double) rpm / maxRpm;
        // A flash threshold of 0 or less turns blinking off for good. With a threshold of 6500,
        // the glow blinks from 6500 rpm upward and stops below it.
        if (rpmFlash > 0 && rpm >= rpmFlash) {
            startBlink();
        } else {
            stopBlink();
        }
        // For example, 3000 rpm with a 6000 max gives p = 0.5 and level 5000, which is half the
        // arc.
        int l = (int) (p * 10000);
        alertIcon.setImageLevel(l);
    }

    private void updateSpeed(double speed, double speedAlert) {
        // Speeds above 999 leave the last shown value in place, which keeps the text to three
        // digits. The colour is still updated below. Math.round turns 62.5 into 63.
        if (speed <= 999) {
            speedText.setText(String.valueOf(Math.round(speed)));
        }

        // The alert applies only when speed is strictly above the alert speed, so equal values
        // count as normal.
        updateSpeedColor(speedAlert < speed);
    }


    private void updateSpeedColor(boolean showAlert) {
        // The colour changes only on a transition, so steady updates skip the resource lookup.
        if (this.speedWarning != showAlert) {
            this.speedWarning = showAlert;
            if (showAlert) {
                speedText.setTextColor(ContextCompat.getColor(getContext(), R.color.hud_alert));
            } else {
                speedText.setTextColor(ContextCompat.getColor(getContext(), R.color.hud_green_text));
            }
        }
    }

    /**
     * Maps the value linearly so that fuelOrange gives 0 and fuelRed gives 100. For example,
     * orange 60, red 100 and value 80 give 100 - 20*100/40 = 50. Values outside the two bounds
     * give results below 0 or above 100, since nothing clamps them.
     */
    private void updateFuelGauge(double fuel, double fuelOrange, double fuelRed) {
        double p = 100 - ((fuelRed - fuel) * 100) / (fuelRed - fuelOrange);
        fuelGauge.setPercentage(p);
    }

    private void updateFuelLevelGauge(double fuelLevel) {
        fuelLevelGauge.setPercentage(fuelLevel);
    }

    private void updateThrottleGauge(float throttle) {
        throttleGauge.setPercentage(throttle);
    }

    private void updateLoadGauge(double maf, double maxMaf) {
        // Percentage of maxMaf, so 30 of 120 gives 25.
        double p = (maf / maxMaf) * 100;
        loadGauge.setPercentage(p);
    }

    private void startBlink() {
        if (blinkAnimation == null) {
            // Alpha swings from fully opaque to half every 50 ms and back, repeating until
            // stopBlink cancels it.
            blinkAnimation = new AlphaAnimation(1, 0.5f);
            blinkAnimation.setDuration(50);
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            alertBlinkView.startAnimation(blinkAnimation);
            // The view is shown once the animation starts, and stopBlink hides it again.
            alertBlinkView.setVisibility(View.VISIBLE);
        }
    }

    private void stopBlink() {
        if (blinkAnimation != null) {
            blinkAnimation.cancel();
            blinkAnimation = null;
            // The view check lets stopBlink run when no view is bound. The animation field is
            // cleared either way.
            if (alertBlinkView != null) {
                alertBlinkView.clearAnimation();
                alertBlinkView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
