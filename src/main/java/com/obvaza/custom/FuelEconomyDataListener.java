/*
 * Buckets streamed samples by getSampleCount() into groups of 100, keeping per-group counts, sums
 * and minimums of efficiency in thousandths. On onReset it turns the sums into averages and sizes
 * the task view's secondary scale and graph from them.
 */
package com.obvaza.custom;

import android.util.SparseIntArray;

import com.obvaza.callback.ItemCallback;
import com.obvaza.obd.EngineData;

/* package */ class FuelEconomyDataListener implements ItemCallback {
    final FuelEconomyOverRpmTask task;
    SparseIntArray countByRpm;
    SparseIntArray avgByRpm;
    SparseIntArray minByRpm;
    int maxRpm;
    double maxAvg;

    FuelEconomyDataListener(FuelEconomyOverRpmTask task) {
        this.task = task;
        maxAvg = 0;
        maxRpm = 0;
        countByRpm = new SparseIntArray();
        avgByRpm = new SparseIntArray();
        minByRpm = new SparseIntArray();
    }

    @Override
    public void onItem(int index, EngineData data) {
        // Truncates to the group floor, e.g. 2345 gives 2300.
        int rpmGroup = ((int) (data.getSampleCount() / 100)) * 100;
        int oldAvg = avgByRpm.get(rpmGroup);
        // Efficiency is stored as an int in thousandths, e.g. 0.0127 becomes 13.
        int avg = (int) Math.round(data.computeEfficiency() * 1000.0);

        if (maxRpm < rpmGroup) {
            maxRpm = rpmGroup;
        }

        int min = minByRpm.get(rpmGroup);
        // SparseIntArray returns 0 for a missing key, so 0 means no minimum yet, and the first
        // value is stored as is.
        if (min == 0) {
            minByRpm.put(rpmGroup, avg);
        } else if (avg > 0 && avg < min) {
            minByRpm.put(rpmGroup, avg);
        }

        countByRpm.put(rpmGroup, countByRpm.get(rpmGroup) + 1);
        avgByRpm.put(rpmGroup, oldAvg + avg);
    }

    @Override
    public void onReset() {
        // Calculate avg
        for (int i = 0; i < avgByRpm.size(); i++) {
            int rpm = avgByRpm.keyAt(i);
            int count = countByRpm.get(rpm);
            if (count > 0) {
                // Integer division truncates. Replacing the value under an existing key leaves the
                // key order unchanged, so keyAt stays valid through the loop.
                int avg = avgByRpm.get(rpm) / count;
                if (maxAvg < avg) {
                    maxAvg = avg;
                }

                avgByRpm.put(rpm, avg);
            }
        }

        task.view.secondaryScale.setScales(task.view.buildLabels(0, maxAvg / 1000 + 1, 4));
        task.view.secondaryScale.postInvalidate();

        // Build the graph
        task.view.graphView.setMinX(0);
        // Rounds up past the next thousand: 2300 gives 3000 and 3000 gives 4000.
        task.view.graphView.setMaxX((maxRpm / 1000 + 1) * 1000);
        task.view.graphView.setMinY(0);
        task.view.graphView.setMaxY((int) (maxAvg + 1));
        task.view.graphView.setData(avgByRpm);
    }
}
