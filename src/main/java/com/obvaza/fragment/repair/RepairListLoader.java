/*
 * Background loader for RepairListFragment. It reads the selected car's active components and its
 * repair histories, narrowed by the filter text. If the fragment is still attached, it then passes
 * both to the adapter on the UI thread and shows the empty view when there are no histories.
 */
package com.obvaza.fragment.repair;

import android.view.View;

import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.task.BaseAsyncTask;

import java.util.List;

class RepairListLoader extends BaseAsyncTask<Boolean, Void, Void> {
    final RepairListFragment fragment;
    final String filter;

    List<RepairComponent> components;
    List<RepairHistory> histories;

    RepairListLoader(RepairListFragment fragment, String filter) {
        this.fragment = fragment;
        this.filter = filter;
    }


    @Override
    protected Void doInBackground(Boolean... params) {
        // The car id is read when the task runs, not when it is created.
        long carId = fragment.getCarManager().getSelectedCarId();
        components = RepairComponentRepository.getInstance().getActiveComponents(carId);
        histories = RepairHistoryManager.getInstance().getByCarIdAndFilter(carId, filter);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // A fragment that was detached before the task finished is left untouched.
        if (fragment.isAdded()) {
            fragment.adapter.setData(components, histories);

            // One or more histories hides the empty view; zero shows it. A layout without an
            // emptyView is skipped.
            if (histories.size() > 0) {
                if (fragment.emptyView != null) {
                    fragment.emptyView.setVisibility(View.GONE);
                }
            } else {
                if (fragment.emptyView != null) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
