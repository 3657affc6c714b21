/*
 * Loads a car's check-in events off the main thread using the activity's unit setting, then fills
 * the adapter and shows or hides the empty footer. While iterating, it also collects each entry
 * whose odometer is higher than the one before it and passes those to the adapter as selected
 * items.
 */
package com.obvaza.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.obvaza.application.CarManager;
import com.obvaza.model.CheckIn;
import com.obvaza.task.BaseAsyncTask;

/**
 * Async task for load of all entries of a car.
 *
 */
class OdometerLoadTask extends BaseAsyncTask<Void, Void, List<CheckIn>> {

    private final OdometerActivity activity;
    List<CheckIn> results = new ArrayList<>();

    OdometerLoadTask(OdometerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<CheckIn> doInBackground(Void... voids) {
        List<CheckIn> list = CarManager.getInstance().getCarEvents(activity.getUnitSetting());

        CheckIn lastEntry = null;

        for (CheckIn entry : list) {
            // The first entry is never selected; for odometers 100, 150, 120, 200 the selected
            // entries are 150 and 200.
            if ((lastEntry != null) && (lastEntry.getOdometer() < entry.getOdometer())) {
                results.add(entry);
            }
            lastEntry = entry;
        }

        return list;
    }

    @Override
    protected void onPostExecute(List<CheckIn> list) {
        super.onPostExecute(list);

        if (activity.isResumed()) {
            activity.entries = list;
            activity.adapter.setSelectedItems(results);
            activity.adapter.setItems(list);
            activity.adapter.notifyDataSetChanged();

            if (list.size() > 0) {
                activity.footerView.setVisibility(View.GONE);
            } else {
                activity.footerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
