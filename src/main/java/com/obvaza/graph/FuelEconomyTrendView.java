/*
 * Card that compares the car's latest fuel economy with its average. load takes the selected car,
 * fetches both summaries off the main thread from carRepository, and fills the three text views
 * only if the card is still connected. It reloads when the card connects, when another car is
 * chosen, and when a sync completes or fails.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.model.VehicleSummary;
import com.obvaza.object.SyncStatus;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;

/**
 * Fuel economy trend card: the latest full-to-full economy against the car's average, and how
 * much better or worse it is in percent.
 */
public class FuelEconomyTrendView extends BaseCard {
    public static final String TAG = "FuelEconomyTrendView";
    TextView latestText;
    TextView averageText;
    TextView trendText;
    final DecimalFormat decimalFormat = new DecimalFormat("0.0");

    public FuelEconomyTrendView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.card_fuel_economy_trend, root, false);
        latestText = (TextView) view.findViewById(R.id.latest_value_text);
        averageText = (TextView) view.findViewById(R.id.average_value_text);
        trendText = (TextView) view.findViewById(R.id.trend_text);
        ViewUtils.applyFonts(view);
        return view;
    }

    void load() {
        // With no car selected nothing is loaded, and the texts keep their previous content.
        final Car car = carSelector.getCar();
        if (car == null) {
            return;
        }
        new BaseAsyncTask<Void, Void, VehicleSummary[]>() {
            @Override
            protected VehicleSummary[] doInBackground(Void... params) {
                // Index 0 is the latest mileage and index 1 the statistics; onPostExecute relies
                // on this order.
                return new VehicleSummary[] {carRepository.getLatestGasMileage(car),
                        carRepository.getGasMileageStats(car)};
            }

            @Override
            protected void onPostExecute(VehicleSummary[] result) {
                // Results that arrive after the card is no longer connected are dropped instead of
                // being written to its views.
                if (!isConnected()) {
                    return;
                }
                // Both figures are read with getMinValue; a value of zero or less shows as not
                // available.
                double latest = result[0].getMinValue();
                double average = result[1].getMinValue();
                String label = " " + units.getEconomyLabel(car);
                latestText.setText(latest > 0 ? decimalFormat.format(units.convertEconomyToDisplay(car, latest)) + label
                        : getString(R.string.not_available));
                averageText.setText(average > 0 ? decimalFormat.format(units.convertEconomyToDisplay(car, average)) + label
                        : getString(R.string.not_available));
                if (latest > 0 && average > 0) {
                    // Distance per volume: a higher latest value is the better one.
                    double percent = (latest - average) * 100 / average;
                    trendText.setText(getFormattedString(percent >= 0 ? R.string.card_trend_better_param : R.string.card_trend_worse_param,
                            decimalFormat.format(Math.abs(percent))));
                } else {
                    trendText.setText(getString(R.string.not_available));
                }
            }
        }.execute();
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        load();
    }

    @Override
    public void onCarSelected(Car car) {
        load();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // The status is read from syncManager rather than from the argument; other states leave
        // the card unchanged.
        switch (syncManager.getStatus()) {
        case COMPLETED:
        case FAILED:
            load();
            break;
        default:
            break;
        }
    }
}
