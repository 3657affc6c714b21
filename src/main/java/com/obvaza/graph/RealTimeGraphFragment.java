/*
 * Live chart of MAF against RPM that keeps, for each RPM bucket, the highest MAF reading seen.
 * While registered with ObdTracker, each MAF-bearing update scales MAF to thousandths, rounds RPM
 * up to the next 100, widens the axes when a reading exceeds them, and records new peaks in
 * maxYByX for the graph view. The line views follow the latest reading. The clear button and
 * GraphDataListener empty the peak map.
 */
package com.obvaza.graph;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;
import com.obvaza.custom.HorizontalLineView;
import com.obvaza.custom.RealTimeGraphView;
import com.obvaza.custom.ScaleView;
import com.obvaza.custom.VerticalLineView;
import com.obvaza.model.Car;
import com.obvaza.object.SyncStatus;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.SessionListener;
import com.obvaza.obd.TrackerListener;
import com.obvaza.util.ViewUtils;

public class RealTimeGraphFragment extends BaseCard implements
        SessionListener {

    private RealTimeGraphView graphView;
    private ScaleView xScale;
    private ScaleView yScale;
    private VerticalLineView verticalLine;
    private HorizontalLineView horizontalLine;
    /**
     * Peak scaled MAF per RPM bucket (a multiple of 100); a missing key reads as 0, so only
     * positive readings are stored.
     */
    SparseIntArray maxYByX = new SparseIntArray();
    private TrackerListener dataListener = new GraphDataListener(this);

    public RealTimeGraphFragment(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.card_content_realtime_graph, container, false);

        View scroll = rootView.findViewById(R.id.card_realtime_graph_scroll);
        ViewUtils.styleView(scroll);

        verticalLine = (VerticalLineView) rootView.findViewById(R.id.card_realtime_graph_vertical_line);
        horizontalLine = (HorizontalLineView) rootView.findViewById(R.id.card_realtime_graph_horizontal_line);
        graphView = (RealTimeGraphView) rootView.findViewById(R.id.card_realtime_graph_content);

        xScale = (ScaleView) rootView.findViewById(R.id.card_realtime_graph_x_scale);
        yScale = (ScaleView) rootView.findViewById(R.id.card_realtime_graph_y_scale);

        View clearButton = rootView.findViewById(R.id.card_realtime_graph_clear_button);
        clearButton.setOnClickListener(new ClearOnClickListener(this));

        return rootView;
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        setupGraphConfig(carSelector.getCar());
        // Listeners are added here and removed in onConnected, so updates reach this card only
        // between those two calls.
        ObdTracker.getInstance().addSessionListener(this);
        ObdTracker.getInstance().addTrackerListener(dataListener);
    }

    @Override
    public void onConnected() {
        super.onConnected();
        ObdTracker.getInstance().removeSessionListener(this);
        ObdTracker.getInstance().removeTrackerListener(dataListener);
    }

    private void setupGraphConfig(Car car) {
        if (car != null) {
            // A null car leaves the ranges unchanged. Example: max RPM 6450 rounds up to 6500, and
            // 6500 / 1000 + 1 = 7 gives an x range of 0 to 7000.
            int maxX = (roundUpTo100(car.getMaxRpm()) / 1000 + 1) * 1000;
            // MAF is kept in thousandths as an int, e.g. 12.345 becomes 12345, while the axis
            // labels below stay in unscaled units.
            int maxY = (int) Math.round(car.getMaxMaf() * 1000.0);

            graphView.setMinX(0);
            graphView.setMaxX(maxX);
            graphView.setMinY(0);
            graphView.setMaxY((maxY));
            verticalLine.setMaxX(maxX);
            horizontalLine.setMaxY(maxY);

            yScale.setScales(buildFloatScales((float) car.getMaxMaf(), 4));
            xScale.setScales(buildIntScales(car.getMaxRpm()));
        }
    }

    /**
     * Labels start at 0 and stop one step short of max: max 10 with 4 segments gives factor 2.5
     * and labels 0, 3, 5, 8, as Math.round rounds halves up.
     */
    private String[] buildFloatScales(float max, int segmentsNumber) {
        float factor =  max / segmentsNumber;
        String[] results = new String[segmentsNumber];
        for (int i = 0; i < segmentsNumber; i++) {
            results[i] = String.valueOf(Math.round(factor * i));
        }
        return results;
    }

    /**
     * One label per thousand from 0 to max / 1000 + 1, e.g. 6500 gives 8 labels "0" to "7",
     * matching an x range of 7000.
     */
    private String[] buildIntScales(int max) {
        int segments = (int) (max / 1000) + 2;
        String[] results = new String[segments];
        for (int i = 0; i < segments; i++) {
            results[i] = String.valueOf(i);
        }
        return results;
    }

    /**
     * Integer division rounds up to a multiple of 100: 2401 gives 2500, 2400 stays 2400, 0 stays
     * 0.
     */
    private int roundUpTo100(int value) {
        return (value + 99) / 100 * 100;
    }

    @Override
    public void onSessionUpdated(ObdCommand command, ObdSession session) {
        // Only these commands refresh the chart; all others are ignored.
        switch (command) {
            case COMPOUND_SLOW:
            case MAF:
            case COMPOUND_FAST_1:
            case COMPOUND_FAST_2:
            case COMPOUND_FAST_3:
            case COMPOUND_FUEL_TRIMS: {
                int currentMaf = (int) Math.round(session.getMaf() * 1000.0);
                // The y range only grows: a reading above the current top becomes the new top and
                // relabels the axis from it.
                if (graphView.getMaxY() < currentMaf) {
                    graphView.setMaxY(currentMaf);
                    yScale.setScales(buildFloatScales((float) session.getMaf(), 4));
                    yScale.invalidate();
                    horizontalLine.setMaxY(currentMaf);
                }

                int rpm = roundUpTo100(session.getRpm());
                // Same rule as setupGraphConfig: rpm 2500 gives maxX 3000, which widens the range
                // only if it was smaller.
                int maxX = (rpm / 1000 + 1) * 1000;
                if (graphView.getMaxX() < maxX) {
                    graphView.setMaxX(maxX);
                    verticalLine.setMaxX(maxX);
                    xScale.setScales(buildIntScales(rpm));
                    xScale.invalidate();
                }

                // New peak for this bucket, e.g. 2500 holding 3100 is raised by a reading of 3200;
                // the whole map is handed to the view each time.
                if (maxYByX.get(rpm) < currentMaf) {
                    maxYByX.put(rpm, currentMaf);
                    graphView.setData(maxYByX);
                }

                verticalLine.setValueX(rpm);
                horizontalLine.setValueY(currentMaf);
            }
        }
    }

    @Override
    public void onCarSelected(Car car) {
        setupGraphConfig(car);
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
    }
}
