/*
 * Sends a click on the periodic detail screen's back button to onBackPressed, matching the system
 * back key.
 */
package com.obvaza.activity;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
    final RepairDetailPeriodicActivity activity;

    DetailBackClickListener(RepairDetailPeriodicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
