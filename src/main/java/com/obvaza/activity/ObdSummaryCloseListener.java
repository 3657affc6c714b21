/*
 * Closes the summary screen on click by finishing its ObdSummaryActivity; the clicked view is not
 * used.
 */
package com.obvaza.activity;

import android.view.View;

/**
 * Listens to close button click of ObdSummaryActivity
 */
class ObdSummaryCloseListener implements View.OnClickListener {
    final ObdSummaryActivity activity;

    ObdSummaryCloseListener(ObdSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
