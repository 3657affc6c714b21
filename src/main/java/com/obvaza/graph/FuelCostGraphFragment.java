/*
 * Shows a fuel-cost graph card whose data loads on background tasks. addContentView reads the
 * saved "PrefGraphYear" choice and starts either a rolling-months load or a single-year load. Both
 * tasks read scaling options from the same private preferences file and call back into this
 * fragment to set titles, axes and the data set. computeAxisMax gives both tasks the auto-scaled
 * top of the left axis, and tapping the card opens its graph settings.
 */
package com.obvaza.graph;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;
import com.obvaza.settings.DateHelper;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.AppLogger;

import java.util.List;

public class FuelCostGraphFragment extends BaseGraphFragment {
    public static final String TAG = "aa";

    public FuelCostGraphFragment(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        View rootView = super.createContentView(inflater, viewGroup);

        rootView.setOnClickListener(new FuelCostClickListener(this));
        return rootView;
    }

    @Override
    void addContentView() {
        int year = DateHelper.getInstance().getCurrentYear();
        SharedPreferences pref = getGraphSettingSharedPref();
        // Using the per-car string as the default makes a missing preference take the
        // rolling-months branch.
        String currentSaveView = pref.getString("PrefGraphYear", getString(R.string.year_car));

        // default selected views for graphs
        if (getString(R.string.year_car).equalsIgnoreCase(currentSaveView)) {
            startCostLoad(year, dates.getCurrentMonth());
        } else {
            // Any stored value other than the default-year option is treated as a year number; the
            // default option keeps the current year.
            if (!getString(R.string.default_year_option).equals(pref.getString("PrefGraphYear",
                    getString(R.string.default_year_option)))) {
                try {
                    //try loading the Saved year if user changed selected graph
                    year = Integer.parseInt(pref.getString("PrefGraphYear",
                            String.valueOf(year)));
                } catch (Exception e) {
                    AppLogger.logError(TAG, e.toString());
                    // An unparsable value is logged and removed so the next load falls back to the
                    // default; this load still uses the current year.
                    pref.edit().remove("PrefGraphYear").apply();
                }
            }
            startYearLoad(year);
        }
    }

    private void startCostLoad(int year, int month) {
        SharedPreferences preferences = getGraphSettingSharedPref();
        FuelCostLoadTask task = new FuelCostLoadTask(this, preferences, month, year);
        task.execute();
    }

    /**
     * Start a task to load by year
     */
    private void startYearLoad(int year) {
        SharedPreferences preferences = getGraphSettingSharedPref();

        FuelCostYearTask task = new FuelCostYearTask(this, preferences, year);
        task.execute();
    }

    @Override
    void renderSeries(List<BaseConsumption> consumptions) {

    }

    @Override
    SharedPreferences getGraphSettingSharedPref() {
        // Both load tasks read their auto-scale flag and manual bounds from this file.
        return getActivity().getSharedPreferences("SharedPrefGasPriceGraphSetting", Context.MODE_PRIVATE);
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // The status comes from the sync manager, not from the argument; only completed or failed
        // syncs redraw, and every other status is ignored.
        switch (syncManager.getStatus()) {
            case COMPLETED:
            case FAILED: {
                drawIfReady();
                break;
            }
        }
    }

    /**
     * Pads the maximum of the left axis by one step; values below one are returned as they are
     */
    double computeAxisMax(double maxValue, int divideFactor) {
        // For maxValue of at least one, the loop runs once and returns maxValue - 1 +
        // divideFactor: 10 with factor 4 gives 9 + 4 = 13. Below one, maxValue - 1 is negative and
        // maxValue comes back unchanged, so 0.5 stays 0.5 and 0 stays 0.
        double newMaxValue = maxValue - 1;
        while (maxValue > newMaxValue) {
            if (newMaxValue < 0) {
                return maxValue;
            }
            newMaxValue += divideFactor;
        }
        return newMaxValue;
    }
}
