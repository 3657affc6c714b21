/*
 * Shows a coolant temperature reading from live OBD session updates as text and as a dot gauge
 * scaled between the car's minimum and maximum coolant temperature. onConnecting registers with
 * the ObdTracker after the base listeners and sets the unit caption; onConnected unregisters, so
 * updates arrive only while the card is active. Sync completion or failure refreshes the caption
 * from the unit preferences.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.SessionListener;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.object.SyncStatus;
import com.obvaza.progress.DotProgressBar;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;

/**
 * A card displaying engine temperature
 */
public class EngineTempCard extends BaseCard implements SessionListener {
    public static final String TAG = "t";
    ObdTracker updateBus = ServiceLocator.getObdTracker();
    /** The label to display for the view */
    private TextView labelText;
    /** The text for the temperature */
    private TextView temperatureText;
    /** The unit caption */
    private TextView captionText;
    /** The gauge to use */
    private DotProgressBar gauge;
    /** A formatter for decimals */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /** The last temperature we bound */
    private double lastTemperature;

    public EngineTempCard(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root) {
        // Find UI references
        View view = inflater.inflate(R.layout.card_temperature, root, false);
        labelText = (TextView) view.findViewById(R.id.label_text);
        temperatureText = (TextView) view.findViewById(R.id.temperature_text);
        captionText = (TextView) view.findViewById(R.id.caption_text);
        gauge = (DotProgressBar) view.findViewById(R.id.dot_progress);
        // Apply fonts
        ViewUtils.applyFonts(view);
        ViewUtils.applyDividerStyle(view.findViewById(R.id.temperature_divider));
        return view;
    }

    /**
     * Shows the current temperature unit
     */
    private void updateTemperatureUnit() {
        captionText.setText(units.getCurrentTemperatureUnit());
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        // Add a session listener
        updateBus.addSessionListener(this);
        updateTemperatureUnit();
    }

    @Override
    public void onConnected() {
        super.onConnected();
        // Remove the session listener
        updateBus.removeSessionListener(this);
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        switch (status) {
        case COMPLETED:
        case FAILED:
            updateTemperatureUnit();
            break;
        default:
        }
    }

    @Override
    public void onSessionUpdated(ObdCommand command, ObdSession session) {
        // Only these two commands update the view; any other falls to the empty default.
        switch (command) {
        case ENGINE_COOLANT_TEMP:
        case COMPOUND_SLOW:
            // Only update when the value has changed
            if (lastTemperature != session.getThrottlePosition()) {
                // lastTemperature starts at 0.0, so a first reading of exactly 0.0 counts as
                // unchanged and nothing is drawn.
                lastTemperature = session.getThrottlePosition();
                // Place the temperature between the car's minimum and maximum
                Car car = session.getCar();
                double relative = car.getMaxCoolantTemp() - lastTemperature;
                // Maps the reading linearly onto the car's range: with max 110, min 50 and a
                // reading of 80, relative is 30 and level is 100 - 3000/60 = 50; a reading at max
                // gives 100, at min 0, and readings outside the range fall outside 0-100.
                double level = 100.0 - (100.0 * relative)
                        / (car.getMaxCoolantTemp() - car.getMinCoolantTemp());
                // Display the new level
                if (lastTemperature > -273.15) {
                    temperatureText.setText(decimalFormat.format(units
                            .toDisplayTemperature(lastTemperature)));
                } else {
                    // Readings at or below -273.15 show the not_available string, but the gauge
                    // below is still set from level.
                    temperatureText.setText(getString(R.string.not_available));
                }
                gauge.setPercentage(level);
                // This break sits inside the if; an unchanged reading falls through to the empty
                // default.
                break;
            }
        default:
        }
    }

    /**
     * Selection changes draw nothing; each update takes its bounds from session.getCar().
     */
    @Override
    public void onCarSelected(Car car) {
    }
}
