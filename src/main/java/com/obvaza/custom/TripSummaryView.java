/*
 * A card showing a title and five trip totals; loadTripStats starts a TripStatsLoadTask that fills
 * the package-visible labels from its results.
 */
package com.obvaza.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;

public class TripSummaryView extends FrameLayout {
    private TextView titleView;
    TextView costView;
    TextView fuelView;
    TextView efficiencyView;
    TextView durationView;
    TextView averageView;
    /**
     * Always two decimals: 3.14159 shows as 3.14 and 2 as 2.00.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public TripSummaryView(Context context) {
        super(context);

        inflateViews();
    }

    private void inflateViews() {
        // With attachToRoot false, inflate returns the layout's own root, which addView then
        // attaches; the lookups below run on that root.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.custom_obd_trip_summary, this, false);

        titleView = (TextView) view.findViewById(R.id.title_label);
        costView = (TextView) view.findViewById(R.id.cost_value_label);
        fuelView = (TextView) view.findViewById(R.id.fuel_value_label);
        efficiencyView = (TextView) view.findViewById(R.id.efficiency_value_label);
        durationView = (TextView) view.findViewById(R.id.duration_value_label);
        averageView = (TextView) view.findViewById(R.id.engine_load_value_label);

        addView(view);

        ViewUtils.applyStyles(view);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void loadTripStats(long carId) {
        // Each call starts a new task, and the labels are written when it finishes.
        new TripStatsLoadTask(this, carId).execute();
    }
}
