/*
 * Loads session records in the background through the activity's obdDataStore, passing
 * getUnitSetting(), and gives them to the summary adapter. The emptyView is shown before loading
 * and hidden afterwards; the loadingView is then shown only when the list is empty.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.obd.SessionRecord;
import com.obvaza.task.BaseAsyncTask;

import java.util.List;

/**
 * Task that loads up OBD-II data of current car
 */
class ObdSummaryLoadTask extends BaseAsyncTask<Void, Void, List<SessionRecord>> {
    final ObdSummaryActivity activity;

    ObdSummaryLoadTask(ObdSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Show loading view
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<SessionRecord> doInBackground(Void... voids) {
        return activity.obdDataStore.getSessionsForCar(activity.getUnitSetting());
    }

    @Override
    protected void onPostExecute(List<SessionRecord> list) {
        super.onPostExecute(list);
        // The results are dropped if the activity is no longer resumed or the task was cancelled,
        // so no views change after the screen has gone.
        if (activity.isResumed() && !isCancelled()) {
            // Hide loading view
            activity.emptyView.setVisibility(View.GONE);

            activity.summaryAdapter.setItems(list);
            if (list.size() > 0) {
                activity.loadingView.setVisibility(View.GONE);
            } else {
                // Show the empty view if no data
                activity.loadingView.setVisibility(View.VISIBLE);
            }
        }
    }
}
