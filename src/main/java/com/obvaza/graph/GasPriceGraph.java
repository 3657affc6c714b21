/*
 * Unit-price graph card that loads either a rolling twelve-month view or a single-year view, as
 * its setting preferences choose, through an async loader. Each loader fills the graph and
 * replaces the overlays list with four Runnables that each print one price statistic.
 * buildGraphParams runs the first overlay and, when there is more than one, starts a three-second
 * rotation through OverlayRotator on the shared handler, with overlayIndex as the rotation
 * position. Clearing the handler's callbacks stops the rotation. Clicking the card opens the
 * settings screen for this graph type.
 */
package com.obvaza.graph;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.application.ServiceLocator;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class GasPriceGraph extends AbstractGraphView {

    public static final String TAG = "ay";
    private SyncManager syncManager2;
    List<BaseConsumption> series;
    /**
     * Statistic overlays that the loaders rebuild after each load and that OverlayRotator cycles
     * through.
     */
    List<Runnable> overlays;
    /**
     * Position of the overlay last shown by the rotation; OverlayRotator wraps it back to 0 once
     * it passes the end.
     */
    int overlayIndex;
    protected Handler handler;

    public GasPriceGraph(Context context) {
        super(context);
        syncManager2 = ServiceLocator.getSyncManager();
        series = new ArrayList<>();
        overlays = new ArrayList<>();
        overlayIndex = 0;
        // Bound to the Looper of the thread that builds the card; every rotation step is posted
        // here.
        handler = new Handler();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = super.createContentView(inflater, container);
        view.setOnClickListener(new GraphSettingClickListener(this));
        return view;
    }

    @Override
    public void onConnected() {
        super.onConnected();
        updateAxisLabels();
    }

    @Override
    void addContentView() {
        // Stops any pending rotation before a new load replaces the overlays.
        updateAxisLabels();
        int currentYear = ServiceLocator.getDateHelper().getCurrentYear();
        SharedPreferences pref = getGraphSettingSharedPref();
        String yearSetting = pref.getString("PrefGraphYear", getString(2131624735));
        // A year setting equal to the rolling option string, which is also the default, loads the
        // rolling view ending at the current month.
        if (getString(2131624735).equalsIgnoreCase(yearSetting)) {
            loadRollingGraph(currentYear, dateFormatter.getCurrentMonth());
        } else {
            // A setting equal to the other option string keeps the current year; any other value
            // is parsed as a year.
            if (!getString(2131624197).equals(pref.getString("PrefGraphYear", getString(2131624197)))) {
                try {
                    currentYear = Integer.parseInt(pref.getString("PrefGraphYear", String.valueOf(currentYear)));
                } catch (Exception e) {
                    AppLogger.logError(TAG, e.toString());
                    pref.edit().remove("PrefGraphYear").apply();
                }
            }
            loadYearGraph(currentYear);
        }
    }

    private void loadRollingGraph(int year, int days) {
        new GasPriceGraphLoader(this, days, year).executeTask(new Void[0]);
    }

    private void loadYearGraph(int year) {
        new YearGraphLoader(this, year).executeTask(new Void[0]);
    }

    @Override
    void populateGraph(List<BaseConsumption> series) {
        this.series = series;
        // Clears the previous rotation before buildGraphParams may start a new one, so only one
        // rotator chain stays posted.
        updateAxisLabels();
        buildGraphParams();
    }

    @Override
    SharedPreferences getGraphSettingSharedPref() {
        return getActivity().getSharedPreferences("SharedPrefGasUnitPriceGraphSetting", Context.MODE_PRIVATE);
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // Switches on the sync manager's own status, not on the value passed in.
        switch (syncManager2.getStatus()) {
            case COMPLETED:
            case FAILED:
                refreshGraph();
                break;
            default:
                break;
        }
    }

    private void buildGraphParams() {
        if (overlays.size() > 0) {
            overlays.get(0).run();
        }
        // A single overlay needs no rotation; with two or more, the next one is shown after three
        // seconds.
        if (overlays.size() > 1) {
            cancelLoad();
        }
    }

    private void updateAxisLabels() {
        // A null token removes every pending callback and message, which cancels the queued
        // OverlayRotator and ends the rotation.
        handler.removeCallbacksAndMessages(null);
    }

    final void cancelLoad() {
        AppLogger.logDebug(TAG, "postDelayOverlayText: " + overlayIndex);
        // Each OverlayRotator posts the next one through this method, so the chain repeats every
        // three seconds until updateAxisLabels clears the handler.
        handler.postDelayed(new OverlayRotator(this), 3000L);
    }
}
