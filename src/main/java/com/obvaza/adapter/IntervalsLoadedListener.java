/*
 * Receives the per-component percentages computed by IntervalLoader, hands them to
 * RepairItemAdapter and redraws the list.
 */
package com.obvaza.adapter;

import android.util.SparseArray;

import com.obvaza.task.IntervalLoadCallback;

/**
 * Fires on percentages loaded for the components.
 */
class IntervalsLoadedListener implements IntervalLoadCallback {
    final RepairItemAdapter adapter;


    IntervalsLoadedListener(RepairItemAdapter repairItemAdapter) {
        this.adapter = repairItemAdapter;
    }

    @Override
    public void onIntervalsLoaded(SparseArray<Double> percentages) {

        if (adapter.percentages != null) {
            // The map is keyed by repair list id; getView reads it to build each periodic
            // component's signed change text.
            adapter.percentages = percentages;
        }
        adapter.notifyDataSetChanged();
    }
}
