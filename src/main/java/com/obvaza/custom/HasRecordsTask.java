/*
 * Asks NoteRepository.getType4NotesBody9Unset for the selected car's notes on a worker thread. The
 * status view's third button is shown when that list is non-empty and hidden when it is empty.
 */
package com.obvaza.custom;

import android.view.View;

import com.obvaza.application.CarManager;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.NoteRepository;

class HasRecordsTask extends BaseAsyncTask<Void, Void, Boolean> {
    final StatusView statusView;

    HasRecordsTask(StatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return NoteRepository.getInstance().getType4NotesBody9Unset(CarManager.getInstance()
                .getSelectedCarId()).size() > 0;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            statusView.thirdButton.setVisibility(View.VISIBLE);
        } else {
            statusView.thirdButton.setVisibility(View.GONE);
        }
    }
}
