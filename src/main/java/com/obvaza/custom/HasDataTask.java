/*
 * Checks on a worker thread whether any pending-sync count or flag is set: cars, fuel, repair
 * history, notes, attachments, odometer entries, repair components or option preferences. On the
 * UI thread it shows the status view's fourth button when at least one is set and hides it
 * otherwise.
 */
package com.obvaza.custom;

import android.view.View;

import com.obvaza.application.AttachmentRepository;
import com.obvaza.application.CarManager;
import com.obvaza.application.FuelManager;
import com.obvaza.application.OdometerRepository;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.settings.AppPreferences;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.NoteRepository;

class HasDataTask extends BaseAsyncTask<Void, Void, Boolean> {
    final StatusView statusView;

    HasDataTask(StatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The || chain short-circuits, so once one source reports something the later sources
        // aren't queried; the order affects only how much work is done, not the result.
        return CarManager.getInstance().countUnsyncedCars() > 0
                || FuelManager.getInstance().getPendingSyncCount() > 0
                || RepairHistoryManager.getInstance().countPendingSync() > 0
                || NoteRepository.getInstance().getUnsyncedChangeCount() > 0
                || AttachmentRepository.getInstance().countPending() > 0
                || OdometerRepository.getInstance().countPending() > 0
                || RepairComponentRepository.getInstance().hasDirtyComponents()
                || AppPreferences.getInstance().isOptionPreferencesSyncRequired();
    }

    @Override
    protected void onPostExecute(Boolean hasData) {
        super.onPostExecute(hasData);
        statusView.fourthButton.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }
}
