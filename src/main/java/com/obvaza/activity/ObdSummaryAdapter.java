/*
 * Backs the session list of ObdSummaryActivity: setItems stores the SessionRecord list and
 * triggers a redraw, and getView inflates or reuses a row, keeping its widgets in an
 * ObdSummaryViewHolder stored as the row's tag. Each row gets a time-range title, a duration and a
 * multi-line details text built from one record. Values are converted through the activity's
 * unitPreferences for the car held in appState, and dates go through its dateHelper.
 */
package com.obvaza.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.obd.SessionRecord;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter for ObdSummaryActivity
 */
public class ObdSummaryAdapter extends BaseAdapter {
    final ObdSummaryActivity activity;
    List<SessionRecord> items;
    /**
     * Shared one-decimal pattern for every fractional value in the details text; 12.36 prints as
     * "12.4" and 0 as "0.0".
     */
    DecimalFormat formatter = new DecimalFormat("0.0");

    public ObdSummaryAdapter(ObdSummaryActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<SessionRecord> items) {
        // notifyDataSetChanged makes the list ask for the count and rows again; passing null
        // empties the list because getCount then returns 0.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first setItems the list is null, which counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The session id serves as the row id, which the click listeners read to open the matching
        // session.
        return items.get(position).getSessionId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ObdSummaryViewHolder holder = null;
        // A null convertView means there is no recycled row, so a new one is inflated without
        // attaching it to the parent and its holder is stored as the tag; recycled rows give their
        // holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.summary_list_item,
                    parent, false);
            holder = new ObdSummaryViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ObdSummaryViewHolder) convertView.getTag();
        }

        SessionRecord record = items.get(position);
        Car car = activity.appState.getCar();

        // The icon appears only for records with a positive session id; zero or negative ids hide
        // it.
        if (record.getSessionId() > 0) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        // Trip title
        holder.titleView.setText(
                activity.dateHelper.formatUserDateTimeMillis(record.getStartTimestamp())
                        + " - " +
                        activity.dateHelper.formatUserDateTimeMillis(record.getEndTimestamp())
        );

        // Duration time
        holder.dateView.setText(activity.dateHelper.describeDuration(record.getDuration()));

        // Basic data
        StringBuilder sb = new StringBuilder();
        // Each details line is a localized label, ": ", the value and a newline; the last line has
        // no trailing newline.
        sb.append(activity.getString(R.string.recorded_data));
        sb.append(": ");
        sb.append(record.getSampledDataSize());
        sb.append("\n");

        sb.append(activity.getString(R.string.distance));
        sb.append(": ");
        // The distance is stored in miles and shown in the car's display unit.
        double distance = activity.unitPreferences.toPreferredDistanceKm(car,
                record.getDistanceTraveled());
        // The value is converted using the car, while the unit label comes from the current
        // setting alone.
        sb.append(formatter.format(distance)).append(" ")
                .append(activity.unitPreferences.getCurrentDistanceLabel());
        sb.append("\n");

        sb.append(activity.getString(R.string.consumed_fuel));
        sb.append(": ");
        double volume = activity.unitPreferences.toDisplayVolume(car, record.getConsumedGallons());
        sb.append(formatter.format(volume)).append(" ")
                .append(activity.unitPreferences.getCurrentVolumeLabel());
        sb.append("\n");

        sb.append(activity.getString(R.string.avg_fuel_economy));
        sb.append(": ");
        double fuelEconomy = activity.unitPreferences.toDisplayEconomy(car,
                record.getAvgFuelEconomy());
        sb.append(formatter.format(fuelEconomy)).append(" ")
                .append(activity.unitPreferences.getCurrentEconomyLabel());
        sb.append("\n");

        sb.append(activity.getString(R.string.start_date));
        sb.append(": ");
        sb.append(activity.dateHelper.formatUserDateMillis(record.getStartTimestamp()));
        sb.append("\n");

        sb.append(activity.getString(R.string.wide_open_throttle));
        sb.append(": ");
        // Wide-open-throttle time goes through formatElapsed, unlike the row's duration, which
        // uses describeDuration.
        sb.append(activity.dateHelper.formatElapsed(record.getWotDuration()));
        sb.append("\n");

        sb.append(activity.getString(R.string.low_afr));
        sb.append(": ");
        // The lowest air-fuel ratio is printed as stored, with no unit conversion.
        sb.append(formatter.format(record.getLowAfr()));
        sb.append("\n");

        // Engine data
        sb.append(activity.getString(R.string.top_coolant));
        sb.append(": ");
        double topCoolant = activity.unitPreferences.toDisplayTemperature(car,
                record.getTopCoolant());
        // No space separates the temperature value from its unit, unlike distance and volume.
        sb.append(formatter.format(topCoolant)).append(activity.unitPreferences.getCurrentTemperatureUnit());
        sb.append("\n");

        sb.append(activity.getString(R.string.avg_engine_load));
        sb.append(": ");
        // Average engine load is printed as stored, with no unit appended.
        sb.append(formatter.format(record.getAvgEngineLoad()));
        sb.append("\n");

        // Speed data
        sb.append(activity.getString(R.string.speed)).append("- ")
                .append(activity.getString(R.string.top)).append(": ");
        // Top and average speed pass through the same toPreferredDistanceKm conversion as
        // distance, then get the speed unit label.
        double topSpeed = activity.unitPreferences.toPreferredDistanceKm(car, record.getTopSpeed());
        sb.append(formatter.format(topSpeed)).append(" ")
                .append(activity.unitPreferences.getCurrentSpeedUnit());
        sb.append(", ");

        sb.append(activity.getString(R.string.avg)).append(": ");
        double avgSpeed = activity.unitPreferences.toPreferredDistanceKm(car, record.getAvgSpeed());
        sb.append(formatter.format(avgSpeed)).append(" ")
                .append(activity.unitPreferences.getCurrentSpeedUnit());
        sb.append("\n");

        // RPM data
        sb.append(activity.getString(R.string.rpm)).append("- ")
                .append(activity.getString(R.string.top)).append(": ");
        // RPM values are whole numbers and are appended without the one-decimal formatter.
        long topRpm = record.getTopRpm();
        sb.append(topRpm);
        sb.append(", ");
        sb.append(activity.getString(R.string.avg)).append(": ");
        long avgRpm = record.getAvgRpm();
        sb.append(avgRpm);
        sb.append("\n");

        // MAF data
        sb.append(activity.getString(R.string.maf)).append("- ")
                .append(activity.getString(R.string.top)).append(": ");
        // MAF values are not converted for the car; only the fuel-flow unit label is added.
        double topMaf = record.getTopMaf();
        sb.append(formatter.format(topMaf)).append(" ")
                .append(activity.unitPreferences.getFuelFlowUnit());
        sb.append(", ");
        sb.append(activity.getString(R.string.avg)).append(": ");
        double avgMaf = record.getAvgMaf();
        sb.append(formatter.format(avgMaf)).append(" ")
                .append(activity.unitPreferences.getFuelFlowUnit());
        sb.append("\n");

        // IAT data
        sb.append(activity.getString(R.string.intake_air)).append("- ")
                .append(activity.getString(R.string.top)).append(": ");
        // A temperature that fails isValidTemperature prints the not-available text instead of a
        // number, and the unit is still appended after it.
        if (record.isValidTemperature(record.getTopIat())) {
            double topIat = activity.unitPreferences.toDisplayTemperature(car, record.getTopIat());
            sb.append(formatter.format(topIat));
        } else {
            sb.append(activity.getString(R.string.not_available));
        }
        sb.append(activity.unitPreferences.getCurrentTemperatureUnit());
        sb.append(", ");
        sb.append(activity.getString(R.string.avg)).append(": ");
        if (record.isValidTemperature(record.getAvgIat())) {
            double avgIat = activity.unitPreferences.toDisplayTemperature(car, record.getAvgIat());
            sb.append(formatter.format(avgIat));
        } else {
            sb.append(activity.getString(R.string.not_available));
        }
        sb.append(activity.unitPreferences.getCurrentTemperatureUnit());

        // The whole block is set in one call, replacing any text left over from a recycled row.
        holder.detailsView.setText(sb.toString());
        return convertView;
    }
}
