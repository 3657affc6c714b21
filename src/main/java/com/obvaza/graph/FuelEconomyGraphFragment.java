/*
 * Shows a fuel-economy graph card whose data comes from one of two load tasks, chosen by the saved
 * "PrefGraphYear" setting. Once data arrives, populateGraph runs the first pending page runnable
 * at once and, when more than one is pending, posts a PageRotator to the handler three seconds
 * later. updateAxisLabels clears everything posted to that handler; it runs before each new
 * rotation and when onConnected fires. A completed or failed sync triggers refreshGraph, and
 * tapping the card opens the fuel economy screen.
 */
package com.obvaza.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;
import com.obvaza.settings.DateHelper;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.object.SyncStatus;
import com.obvaza.settings.GraphSettingsHelper;
import com.obvaza.settings.GraphType;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class FuelEconomyGraphFragment extends AbstractGraphView {
    public static final String TAG = "af";

    /**
     * Page runnables, of which index 0 is shown immediately.
     */
    List<Runnable> pendingRunnables = new ArrayList<>();
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment.
     */
    protected Handler handler = new Handler();
    int rotationIndex = 0;

    /**
     * Holds only the task that loadGraphForCar starts, which is the only one onConnected can
     * cancel.
     */
    private BaseAsyncTask<Void, Void, Boolean> task;

    public FuelEconomyGraphFragment(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        View rootView = super.createContentView(inflater, viewGroup);
        rootView.setOnClickListener(new FuelEconomyClickListener(this));
        return rootView;
    }

    @Override
    public void onConnected() {
        super.onConnected();
        if (task != null) {
            task.cancel(false);
            task = null;
        }

        // stop any scheduled page change
        updateAxisLabels();
    }

    @Override
    void addContentView() {
        int year = DateHelper.getInstance().getCurrentYear();
        SharedPreferences pref = getGraphSettingSharedPref();
        String currentSaveView = pref.getString("PrefGraphYear", getString(R.string.year_car));

        // default selected views for graphs
        if (getString(R.string.year_car).equalsIgnoreCase(currentSaveView)) {
            // Missing or per-car preference: load the rolling graph ending at the current month.
            loadGraphForCar(year, dateFormatter.getCurrentMonth());
        } else {
            if (!getString(R.string.default_year_option).equals(pref.getString("PrefGraphYear", getString(R.string.default_year_option)))) {
                try {
                    //try loading the Saved year if user changed selected graph
                    year = Integer.parseInt(pref.getString("PrefGraphYear", String.valueOf(year)));
                } catch (Exception e) {
                    AppLogger.logError(TAG, e.toString());
                    // An unparsable saved year is logged and removed, and this load uses the
                    // current year.
                    pref.edit().remove("PrefGraphYear").apply();
                }
            }
            loadGraphForYear(year);
        }
    }

    /**
     * Load and process data for MPG Evolution Graph
     */
    public void loadGraphForCar(int year, int month) {
        task = new GraphLoadTask(this, year, month);
        task.execute();
    }

    /**
     * Load and process data for MPG Evolution Graph by Year
     */
    @SuppressLint("ResourceAsColor")
    public void loadGraphForYear(int year) {
        // The year task lives in a local variable, so onConnected cannot cancel it.
        YearGraphLoadTask task = new YearGraphLoadTask(this, year);
        task.execute();
    }

    @Override
    void populateGraph(List<BaseConsumption> consumptions) {
        buildGraphParams();
    }

    private void buildGraphParams() {
        // Earlier callbacks are removed first, so at most one rotation chain stays scheduled from
        // here.
        updateAxisLabels();

        // show the first page right away
        if(pendingRunnables.size() > 0){
            pendingRunnables.get(0).run();
        }
        // Rotation is scheduled only with more than one page; a single page stays shown.
        if(pendingRunnables.size() > 1){
            cancelLoad();
        }
    }

    /**
     * Removes all scheduled page changes
     */
    final void updateAxisLabels() {
        // A null token removes every callback and message on this handler, not only PageRotator
        // posts.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Schedules the next page change after three seconds
     */
    final void cancelLoad() {
        handler.postDelayed(new PageRotator(this), 3000);
    }

    /**
     * retrieves the graph shared preference file
     */
    @Override
    SharedPreferences getGraphSettingSharedPref() {
        return GraphSettingsHelper.getGraphPrefs(getActivity(), GraphType.MPG_EVO);
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // The argument is ignored and the sync manager's own status decides whether to refresh.
        switch (syncManager.getStatus()) {
            case COMPLETED:
            case FAILED: {
                refreshGraph();
                break;
            }
        }
    }
}
