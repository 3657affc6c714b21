/*
 * Click handler that closes the odometer screen by calling finish on its activity, whatever view
 * was clicked.
 */
package com.obvaza.activity;

import android.view.View;

/**
 * Closes the odometer screen.
 *
 */
class OdometerFinishClickListener implements View.OnClickListener {

    private final OdometerActivity activity;

    OdometerFinishClickListener(OdometerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
