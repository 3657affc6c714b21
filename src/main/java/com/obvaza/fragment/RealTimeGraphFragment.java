/*
 * Shows live engine readouts and four scrolling graphs for the current OBD session.
 * onSessionUpdated picks which text updaters to run by command. Any handled command then queues
 * RealTimeEventRunnable through TaskExecutor.submitBackground, and its run rebuilds all four
 * graphs from the session's snapshot list. The fields lastMaf, lastLoadValue, speedWarning,
 * alertLevel and afrInRange cache the last shown state, so views change only when the value does.
 * peakMaf carries the MAF graph's Y ceiling from one redraw to the next.
 */
package com.obvaza.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.TaskExecutor;
import com.obvaza.custom.RealTimeGraphView;
import com.obvaza.model.Car;
import com.obvaza.obd.EngineData;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.settings.UnitPreferences;

import java.text.DecimalFormat;
import java.util.List;

public class RealTimeGraphFragment extends SensorDataFragment {
    private TextView speedText;
    private TextView carNameText;
    private TextView carYearText;
    private TextView carVinText;
    private TextView carColorText;
    private TextView instantMpgText;
    private TextView intakeTempText;
    private TextView alertValueText;
    private TextView loadText;
    private TextView costPerHourText;
    private TextView mafText;
    private TextView throttleText;
    private TextView afrText;
    private ImageView alertIcon;
    private RealTimeGraphView mafGraph;
    private RealTimeGraphView afrGraph;
    private RealTimeGraphView loadGraph;
    private RealTimeGraphView throttleGraph;
    private boolean speedWarning;
    /**
     * Y ceiling for the MAF graph, in unscaled units. onCarSelected seeds it from the car's max
     * MAF, and updateGraphs raises it whenever a snapshot goes higher.
     */
    private double peakMaf;
    /**
     * Last MAF shown. It starts at 0, so a first reading of exactly 0 leaves the layout's text as
     * it is.
     */
    private double lastMaf;
    UnitPreferences unitPreferences = UnitPreferences.getInstance();
    /**
     * Every numeric readout uses one decimal place, so 12.34 shows as 12.3.
     */
    private DecimalFormat decimalFormat =
        new DecimalFormat("0.0");

    /**
     * Starts at BLUE, so rpm below the orange threshold on the first update keeps the layout's
     * icon. The drawable is swapped only when the band changes.
     */
    private GaugeAlertLevel alertLevel = GaugeAlertLevel.BLUE;
    private AlphaAnimation blinkAnimation;
    /**
     * Records which colour afrText currently has, so updateAfr recolours only when r.isEnabled()
     * flips.
     */
    private boolean afrInRange = true;
    /**
     * Follows the same change-only rule as lastMaf, for engine load.
     */
    private double lastLoadValue;

    public RealTimeGraphFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_real_time_graphs, container, false);

        speedText = (TextView) v.findViewById(R.id.speed_text);
        alertValueText = (TextView) v.findViewById(R.id.alert_text);
        alertIcon = (ImageView) v.findViewById(R.id.alert_icon);
        carNameText = (TextView) v.findViewById(R.id.car_name_text);
        loadText = (TextView) v.findViewById(R.id.load_text);
        carYearText = (TextView) v.findViewById(R.id.car_year_text);
        instantMpgText = (TextView) v.findViewById(R.id.instant_mpg_text);
        carVinText = (TextView) v.findViewById(R.id.volume_text);
        costPerHourText = (TextView) v.findViewById(R.id.cost_per_hour_text);
        carColorText = (TextView) v.findViewById(R.id.car_color_text);
        throttleText = (TextView) v.findViewById(R.id.throttle_text);
        mafText = (TextView) v.findViewById(R.id.maf_text);
        afrText = (TextView) v.findViewById(R.id.afr_text);
        intakeTempText = (TextView) v.findViewById(R.id.intake_temp_text);
        throttleGraph = (RealTimeGraphView) v.findViewById(R.id.throttle_graph);
        mafGraph = (RealTimeGraphView) v.findViewById(R.id.maf_graph);
        afrGraph = (RealTimeGraphView) v.findViewById(R.id.afr_graph);
        loadGraph = (RealTimeGraphView) v.findViewById(R.id.load_graph);

        // All graphs share an X range of 0 to 280, matching the 280 slots that updateGraphs fills.
        // The MAF and load Y maxima are set later, in updateGraphs.
        mafGraph.setMinY(0);
        mafGraph.setMaxX(280);
        mafGraph.setMinX(0);

        // AFR samples are stored times 1000, so this range covers 8.0 to 21.0.
        afrGraph.setMaxY(21000);
        afrGraph.setMinY(8000);
        afrGraph.setMaxX(280);
        afrGraph.setMinX(0);

        loadGraph.setMinY(0);
        loadGraph.setMaxX(280);
        loadGraph.setMinX(0);

        // Throttle samples are rounded but not scaled, so 0 to 100 is the plain percentage range.
        throttleGraph.setMaxY(100);
        throttleGraph.setMinY(0);
        throttleGraph.setMaxX(280);
        throttleGraph.setMinX(0);

        // This must come after the views are bound, because onCarSelected writes the caption views
        // and seeds peakMaf.
        onCarSelected(getCurrentCarManager().getCar());
        return v;
    }

    @Override
    public void onCarSelected(Car car) {
        // A null car leaves the captions and peakMaf unchanged.
        if (car != null)
        {
            // Resetting peakMaf here makes a new car's graph ceiling start from its own max MAF
            // rather than from the previous car's peaks.
            peakMaf = car.getMaxMaf();
            // The four caption views get unit labels for this car from UnitPreferences.
            carNameText.setText(UnitPreferences.getInstance().getSpeedUnit(car));
            carYearText.setText(UnitPreferences.getInstance().getEconomyLabel(car));
            carVinText.setText(UnitPreferences.getInstance().getDistanceLabel(car));
            carColorText.setText(UnitPreferences.getInstance().getVolumeLabel(car));
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // Pushes every readout from the current session once and then queues a graph redraw, so
        // the screen is filled before the next update arrives. Nothing happens while detached or
        // when there is no session.
        if (isAdded()) {
            ObdSession r = ObdPollingManager.getInstance().getCurrentRequest();
            if (r != null) {
                updateRpm(r.getRpm(),
                          r.getCar().getMaxRpm(),
                          r.getCar().getShiftingWarning1(),
                          r.getCar().getShiftingWarning2(),
                          r.getCar().getShiftingWarning3()
                );
                updateMaf(r.getMaf());
                updateAfr(r);
                updateIntakeTemp(r.getIntakeTemperature());
                updateThrottle(r.getSpeedFloat());
                updateLoad(r.getLoad());
                updateMpg(r.getCar(), r.getFuelEconomy());
                updateSpeed(unitPreferences.toPreferredDistanceKm(r.getCar(), unitPreferences.kilometersToMiles(r.getLastSpeed())), unitPreferences.toPreferredDistanceKm(r.getCar(), r.getCar().getAlertSpeed()));
                updateCostPerHour(r.getCar(), r.getFuelFlow());
                TaskExecutor.getInstance().submitBackground(new RealTimeUpdateRunnable(this, r));
            }
        }
    }

    @Override
    protected void unregisterListeners() {
        super.unregisterListeners();
        // Stops the infinite blink, which no later update would end while listeners are removed.
        stopBlink();
    }

    @Override
    public void onSessionChanged(long newCarId, ObdSession obdSession) {
        super.onSessionChanged(newCarId, obdSession);
        // A new session starts with the blink off. Because stopBlink moves FLASHING to RED, the
        // next flash-level rpm starts the blink again.
        stopBlink();
    }

    /**
     * Speed commands refresh speed and economy, and compound commands refresh every readout.
     * Single-value commands refresh only their own readout, except MAF, which also drives load and
     * cost per hour. Unlisted commands change nothing and queue no graph work.
     */
    @Override
    public void onSessionUpdated(ObdCommand command, ObdSession obdSession) {
        boolean updated = false;
        switch (command) {
            case GPS_SPEED:
            case SPEED:
                updateSpeed(
                        unitPreferences.toPreferredDistanceKm(obdSession.getCar(), unitPreferences.kilometersToMiles(obdSession.getLastSpeed())), unitPreferences.toPreferredDistanceKm(obdSession.getCar(), obdSession.getCar().getAlertSpeed()));
                updateMpg(obdSession.getCar(), obdSession.getFuelEconomy());
                updated = true;
                break;
            case COMPOUND_FAST_1:
            case COMPOUND_FAST_2:
            case COMPOUND_FAST_3:
            case COMPOUND_SLOW:
            case COMPOUND_FUEL_TRIMS:
                updateRpm(
                        obdSession.getRpm(),
                        obdSession.getCar().getMaxRpm(),
                        obdSession.getCar().getShiftingWarning1(),
                        obdSession.getCar().getShiftingWarning2(),
                        obdSession.getCar().getShiftingWarning3()
                );
                updateMaf(obdSession.getMaf());
                updateAfr(obdSession);
                updateIntakeTemp(obdSession.getIntakeTemperature());
                updateThrottle(obdSession.getSpeedFloat());
                updateLoad(obdSession.getLoad());

                updateMpg(obdSession.getCar(), obdSession.getFuelEconomy());
                updateSpeed(unitPreferences.toPreferredDistanceKm(obdSession.getCar(), unitPreferences.kilometersToMiles(obdSession.getLastSpeed())), unitPreferences.toPreferredDistanceKm(obdSession.getCar(), obdSession.getCar().getAlertSpeed()));

                updateCostPerHour(obdSession.getCar(), obdSession.getFuelFlow());
                updated = true;
                break;
            case ENGINE_RPM:
                updateRpm(
                        obdSession.getRpm(),
                        obdSession.getCar().getMaxRpm(),
                        obdSession.getCar().getShiftingWarning1(),
                        obdSession.getCar().getShiftingWarning2(),
                        obdSession.getCar().getShiftingWarning3()
                );
                updated = true;
                break;
            case MAF:
                updateMaf(obdSession.getMaf());
                updateLoad(obdSession.getLoad());
                updateCostPerHour(obdSession.getCar(), obdSession.getFuelFlow());
                updated = true;
                break;
            case AIR_FUEL_RATIO_COMMANDED:
                updateAfr(obdSession);
                updated = true;
                break;
            case AIR_INTAKE_TEMP:
                updateIntakeTemp(obdSession.getIntakeTemperature());
                updated = true;
                break;
            case THROTTLE_POS:
                updateThrottle(obdSession.getSpeedFloat());
                updated = true;
                break;
        }
        // One graph rebuild is queued per handled update, and each rebuild reads the whole
        // snapshot list.
        if (updated) {
            TaskExecutor.getInstance().submitBackground(new RealTimeEventRunnable(this, obdSession));
        }
    }

    private void updateMaf(double maf) {
        // Skips the view update when the value is the same as in the last call.
        if (lastMaf != maf) {
            lastMaf = maf;
            // A MAF of zero or less shows the empty placeholder instead of 0.0.
            if (maf <= 0) {
                mafText.setText(getString(R.string.empty_value));
            } else {
                mafText.setText(decimalFormat.format(maf));
            }
        }
    }

    private void updateAfr(ObdSession r) {
        // When rpm is 0 or less, the AFR text shows the placeholder and keeps its current colour.
        if (r.getRpm() > 0) {
            double afr = r.getCurrentTrim();
            if (afr <= 0) {
                afrText.setText(getString(R.string.empty_value));
            } else {
                afrText.setText(decimalFormat.format(afr));
            }

            // The colour follows r.isEnabled(): normal text colour when enabled, alert colour when
            // not, and it switches only on a transition.
            if (!afrInRange && r.isEnabled()) {
                afrInRange = true;
                afrText.setTextColor(ContextCompat.getColor(ObvaZaApplication.getInstance(), R.color.hud_text));
            } else if (afrInRange && !r.isEnabled()) {
                afrInRange = false;
                afrText.setTextColor(ContextCompat.getColor(ObvaZaApplication.getInstance(), R.color.hud_alert));
            }
        } else {
            afrText.setText(getString(R.string.empty_value));
        }
    }


    private void updateIntakeTemp(double temp) {
        // toDisplayTemperature converts the temperature before it is formatted to one decimal.
        intakeTempText.setText(decimalFormat.format(unitPreferences.toDisplayTemperature(temp)));
    }

    private void updateThrottle(float throttle) {
        throttleText.setText(decimalFormat.format(throttle));
    }

    private void updateMpg(Car car, double mpg) {
        // Sends the economy value through the same kilometersToMiles and toPreferredDistanceKm
        // chain used for speed.
        instantMpgText.setText(decimalFormat.format(unitPreferences.toPreferredDistanceKm(car, unitPreferences.kilometersToMiles(mpg))));
    }

    private void updateSpeed(double speed, double speedAlert) {
        // The speed digits have no 999 cap here. Math.round turns 62.5 into 63.
        speedText.setText(String.valueOf(Math.round(speed)));
        // The alert applies only when speed is strictly above the alert speed.
        updateSpeedColor(speedAlert < speed);
    }

    private void updateSpeedColor(boolean showAlert) {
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
     * Bands are tested from the highest threshold down, and the first match wins. With orange
     * 4000, red 5500 and flash 6500, rpm 6000 lands in RED. rpmFlash has no zero check, so a flash
     * threshold of 0 puts every non-negative rpm in the flashing band.
     */
    private void updateRpm(int rpm, int maxRpm, int rpmOrange, int rpmRed, int rpmFlash) {
        alertValueText.setText(String.valueOf(rpm));
        double p = (double) rpm / maxRpm;
        if (rpm >= rpmFlash) {
            if (alertLevel != GaugeAlertLevel.FLASHING) {
                alertLevel = GaugeAlertLevel.FLASHING;
                // FLASHING and RED share the alert_arc drawable, and only FLASHING adds the blink.
                alertIcon.setImageResource(R.drawable.alert_arc);
                startBlink();
            }
        } else if (rpm >= rpmRed) {
            if (alertLevel != GaugeAlertLevel.RED) {
                alertLevel = GaugeAlertLevel.RED;
                // Calling stopBlink here also ends the animation when rpm drops out of the
                // flashing band.
                stopBlink();
                alertIcon.setImageResource(R.drawable.alert_arc);
            }
        } else if (rpm >= rpmOrange) {
            if (alertLevel != GaugeAlertLevel.ORANGE) {
                alertLevel = GaugeAlertLevel.ORANGE;
                stopBlink();
                alertIcon.setImageResource(R.drawable.alert_arc_orange);
            }
        } else {
            if (alertLevel != GaugeAlertLevel.BLUE) {
                alertLevel = GaugeAlertLevel.BLUE;
                stopBlink();
                alertIcon.setImageResource(R.drawable.alert_arc_blue);
            }
        }
        // Sets the arc fill as a drawable level, so 3000 of 6000 rpm gives 0.5 and level 5000.
        int l = (int) (p * 10000);
        alertIcon.setImageLevel(l);
    }

    private void updateLoad(double load) {
        // Follows the same change-only rule as updateMaf, with the placeholder for 0 or less.
        if (lastLoadValue != load) {
            lastLoadValue = load;
            if (load <= 0) {
                loadText.setText(getString(R.string.empty_value));
            } else {
                loadText.setText(decimalFormat.format(load));
            }
        }
    }

    private void updateCostPerHour(Car car, double costPerHour) {
        // The fuel-flow value passes through toDisplayEconomy and is shown with one decimal.
        costPerHourText.setText(decimalFormat.format(unitPreferences.toDisplayEconomy(car, costPerHour)));
    }


    /**
     * Rebuilds the four graph series from scratch on every call, so nothing from the previous
     * redraw remains.
     */
    protected void updateGraphs(ObdSession r) {
        List<EngineData> datas = r.getSnapshots();
        int size = datas.size();

        // Slot 280 is the right edge, and each older sample moves one slot to the left.
        int position = 280;
        SparseIntArray mafValues = new SparseIntArray(280);
        SparseIntArray afrValues = new SparseIntArray(280);
        SparseIntArray loadValues = new SparseIntArray(280);
        SparseIntArray throttleValues = new SparseIntArray(280);
        // newest samples fill the graph from the right edge
        for (int i = size - 1; i >= 0; i--) {
            EngineData engineData = datas.get(i);
            // Snapshot slots as ObdSession fills them: getRpm holds the MAF, getMaf the AFR,
            // getVoltage the engine load and getAccuracy the throttle.
            if (engineData.getRpm() > peakMaf) {
                peakMaf = engineData.getRpm();
            }
            // Samples are stored as int values times 1000, which keeps three decimals in a
            // SparseIntArray. For example, 12.345 becomes 12345, and the cast truncates toward
            // zero.
            mafValues.put(position, (int) (engineData.getRpm() * 1000));
            afrValues.put(position, (int) (engineData.getMaf() * 1000));
            loadValues.put(position, (int) (engineData.getVoltage() * 1000));
            // Throttle is rounded to a whole percent with no scaling, which matches the 0 to 100
            // range set in onCreateView.
            throttleValues.put(position, Math.round(engineData.getAccuracy()));
            position--;
            // The loop stops once position reaches 0, so at most 280 samples are drawn, at x 280
            // down to 1. Three snapshots, for example, fill 280, 279 and 278, with the newest at
            // 280.
            if (position <= 0) {
                break;
            }
        }

        // The ceiling is rounded up so the largest sample, which is also scaled by 1000, fits
        // under the top.
        mafGraph.setMaxY((int) Math.ceil(peakMaf * 1000));
        // Engine load is a percentage, so its max is 100, with the same times-1000 scale as the samples.
        loadGraph.setMaxY(100 * 1000);
        mafGraph.setData(mafValues);
        afrGraph.setData(afrValues);
        loadGraph.setData(loadValues);
        throttleGraph.setData(throttleValues);
    }

    private void startBlink() {
        if (blinkAnimation == null) {
            // Alpha swings between full and half every 50 ms, reversing until stopBlink cancels
            // it.
            blinkAnimation = new AlphaAnimation(1, 0.5f);
            blinkAnimation.setDuration(50);
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            // Here the blink animates the alert icon itself and never changes its visibility.
            alertIcon.startAnimation(blinkAnimation);
        }
    }

    private void stopBlink() {
        if (blinkAnimation != null) {
            blinkAnimation.cancel();
            blinkAnimation = null;
            // Leave the flashing level so the next flash-level rpm starts the blink again. The
            // red level uses the same drawable.
            if (alertLevel == GaugeAlertLevel.FLASHING) {
                alertLevel = GaugeAlertLevel.RED;
            }
            // The null check lets stopBlink run when no view is bound.
            if (alertIcon != null) {
                alertIcon.clearAnimation();
            }
        }
    }
}
