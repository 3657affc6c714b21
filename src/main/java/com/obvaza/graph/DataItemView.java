/*
 * Shows running statistics of the current OBD session as a card of text fields that are refreshed
 * from session callbacks. createContentView inflates the layout and caches every text view and the
 * formatter. Those fields stay null until it runs, so it must run before any update arrives. The
 * card registers with ObdTracker for session updates in onConnecting and unregisters in
 * onConnected. Each onSessionUpdated call refreshes duration, idle time, distance and threshold
 * state, then picks further fields by the command that produced the update.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.SessionListener;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;

public class DataItemView extends BaseCard implements SessionListener {

    /**
     * Formats every numeric field with two decimals, e.g. 3.14159 becomes "3.14".
     */
    private DecimalFormat format;

    private TextView valueText;
    private TextView averageText;
    private TextView dateText;
    private TextView mileageText;
    private TextView costText;
    private TextView perUnitText;
    private TextView statusText;
    private TextView timestampText;
    private TextView dtcStatusText;
    private TextView dtcCountText;
    private TextView distanceText;
    private TextView flowText;
    private TextView speedText;
    /**
     * Last values written to their views. A setter skips the write when the new value matches.
     * lastTimestamp and lastTime start at 0, so a first reading of 0 leaves the layout's own text
     * in place. The -1 fields let any first non-negative reading through.
     */
    private long     lastTimestamp;
    private long     lastTime;
    private long lastDistance = -1;
    private int lastFlow = -1;
    private int lastSpeed = -1;
    /**
     * Starts false, so the status text stays unset until the session first reports the threshold
     * as reached.
     */
    private boolean lastFlag;

    public DataItemView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_data_rule, parent, false);

        format = new DecimalFormat("0.00");
        valueText = (TextView) view.findViewById(R.id.value);
        averageText = (TextView) view.findViewById(R.id.weekly);
        dateText = (TextView) view.findViewById(R.id.date);
        mileageText = (TextView) view.findViewById(R.id.mileage);
        costText = (TextView) view.findViewById(R.id.cost);
        perUnitText = (TextView) view.findViewById(R.id.mpg_label);
        timestampText = (TextView) view.findViewById(R.id.total_time);
        statusText = (TextView) view.findViewById(R.id.passed_status);
        distanceText = (TextView) view.findViewById(R.id.latest_timestamp);
        speedText = (TextView) view.findViewById(R.id.speed);
        flowText = (TextView) view.findViewById(R.id.latest);
        dtcStatusText = (TextView) view.findViewById(R.id.dtc_status);
        dtcCountText = (TextView) view.findViewById(R.id.dtc_count);

        ViewUtils.applyFont(view);
        ViewUtils.hideIfEmpty(view.findViewById(R.id.summary_panel));

        return view;
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        ObdTracker.getInstance().addSessionListener(this);
    }

    @Override
    public void onConnected() {
        super.onConnected();
        ObdTracker.getInstance().removeSessionListener(this);
    }

    @Override
    public void onCarSelected(Car car) {

    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {

    }

    /**
     * The session distance goes through kilometersToMiles and then toPreferredDistanceKm before
     * formatting. There is no last-value check, so the text is rewritten on every update.
     */
    private void setCost(Car car, double cost) {
        double value = units.toPreferredDistanceKm(car, units.kilometersToMiles(cost));
        costText.setText(format.format(value));
    }

    private void setDuration(long duration) {
        dateText.setText(dateHelper.formatDurationShort(duration));
    }

    /**
     * Receives the session's idle time, which is compared with lastTime and shown as a short
     * duration.
     */
    private void setMileage(long mileage) {
        if (lastTime != mileage) {
            lastTime = mileage;
            mileageText.setText(dateHelper.formatDurationShort(mileage));
        }
    }

    private void setTimestamp(long timestamp) {
        if (lastTimestamp != timestamp) {
            lastTimestamp = timestamp;
            timestampText.setText(dateHelper.formatDurationShort(timestamp));
        }
    }

    /**
     * Receives the session's high-speed time and formats it as a duration, not as a distance.
     */
    private void setDistance(long distance) {
        if (lastDistance != distance) {
            lastDistance = distance;
            distanceText.setText(dateHelper.formatDurationShort(distance));
        }
    }

    private void setValue(double value) {
        valueText.setText(format.format(value));
    }

    private void setAverage(Car car, double average) {
        average = units.toDisplayVolumeFromLiters(car, average);
        averageText.setText(getFormattedString(R.string.format_value, format.format(average), units.getVolumeLabel(car)));
    }

    /**
     * A zero or negative fuel or distance shows "0", which also keeps the division from giving
     * infinity or NaN. Example: a converted distance of 100 with fuel 8 gives 12.5, shown as
     * "12.50" with the distance label.
     */
    private void setRatio(Car car, double distance, double fuel) {
        if (fuel <= 0 || distance <= 0) {
            perUnitText.setText(getFormattedString(R.string.format_value, "0", units.getCurrentDistanceLabel()));
        } else {
            double average = units.toPreferredDistanceKm(car, units.kilometersToMiles(distance)) / fuel;
            perUnitText.setText(getFormattedString(R.string.format_value, format.format(average), units.getCurrentDistanceLabel()));
        }
    }

    /**
     * Receives the peak speed. The raw int is compared before conversion, so conversion and
     * formatting run only when the reading changes.
     */
    private void setFlow(Car car, int flow) {
        if (lastFlow != flow) {
            lastFlow = flow;

            double value = units.toPreferredDistanceKm(car, units.kilometersToMiles(flow));
            flowText.setText(getFormattedString(R.string.format_value, format.format(value), units.getSpeedUnit(car)));
        }
    }

    /**
     * The caller truncates the average sample to int, e.g. 48.9 becomes 48, so changes of less
     * than one unit do not redraw.
     */
    private void setSpeed(Car car, int speed) {
        if (lastSpeed != speed) {
            lastSpeed = speed;

            double value = units.toPreferredDistanceKm(car, units.kilometersToMiles(speed));
            speedText.setText(getFormattedString(R.string.format_value, format.format(value), units.getSpeedUnit(car)));
        }
    }

    @Override
    public void onSessionUpdated(ObdCommand command, ObdSession session) {
        // These three fields are refreshed on every update, whatever the command.
        setDuration(session.getActiveDuration());
        setMileage(session.getIdleTime());
        setCost(session.getCar(), session.getDistance());

        // The status text is replaced only when the threshold flag flips relative to the last
        // shown value.
        if (lastFlag != session.hasReachedThreshold()) {
            lastFlag = session.hasReachedThreshold();
            if (lastFlag) {
                statusText.setText(getString(R.string.yes));
            } else {
                statusText.setText(getString(R.string.alert_no));
            }
        }

        // Time above threshold is shown only once the session has position data; until then the
        // earlier text stays.
        if (session.hasPositionData()) {
            setTimestamp(session.getTimeAboveThreshold());
        }

        // Commands without a case here change nothing beyond the fields set above.
        switch (command) {
            case DTC_NUMBER:
                // The DTC status reads in progress while a snapshot is pending and completed
                // otherwise. The count shows the snapshot index.
                if (session.isSnapshotPending()) {
                    dtcStatusText.setText(getString(R.string.in_progress));
                } else {
                    dtcStatusText.setText(getString(R.string.completed));
                }

                dtcCountText.setText(String.valueOf(session.getSnapshotIndex()));
                break;
            case ENGINE_LOAD:
                setValue(session.getAverageThrottle());
                break;
            case MAF:
                setAverage(session.getCar(), session.getFuelConsumed());
                setRatio(session.getCar(), session.getDistance(), session.getFuelConsumed());
                break;
            case THROTTLE_POS:
                setDistance(session.getHighSpeedTime());
                break;
            case GPS_SPEED:
            case SPEED:
                setFlow(session.getCar(), session.getPeakSpeed());
                setSpeed(session.getCar(), (int) session.getAverageSpeedSample());
                break;
            // Compound commands carry several readings. Each field is refreshed only when the
            // session reports that data, but peak and average speed are always refreshed.
            case COMPOUND_FAST_1:
            case COMPOUND_FAST_2:
            case COMPOUND_FAST_3:
            case COMPOUND_FUEL_TRIMS:
            case COMPOUND_SLOW:
                if (session.hasMafData()) {
                    setAverage(session.getCar(), session.getFuelConsumed());
                    setRatio(session.getCar(), session.getDistance(), session.getFuelConsumed());
                }

                if (session.hasThrottleData()) {
                    setValue(session.getAverageThrottle());
                }

                if (session.hasSpeedFloatData()) {
                    setDistance(session.getHighSpeedTime());
                }

                setFlow(session.getCar(), session.getPeakSpeed());
                setSpeed(session.getCar(), (int) session.getAverageSpeedSample());
                break;
        }
    }
}
