package com.obvaza.activity;

import android.view.View;

import com.obvaza.obd.ObdDataStore;

/**
 * Deletes the stored data rows of the shown record; the loader then shows the empty state.
 */
class ObdDetailDeleteClickListener implements View.OnClickListener {
    final ObdDataDetailActivity activity;

    ObdDetailDeleteClickListener(ObdDataDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ObdDataStore.getInstance().deleteSamples(activity.recordId);
    }
}
