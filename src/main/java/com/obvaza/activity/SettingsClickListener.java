/*
 * Click handler that opens the dashboard settings screen by passing the dashboard activity to
 * DashboardSettingsActivity.start.
 */
package com.obvaza.activity;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final DashboardActivity activity;
    SettingsClickListener(DashboardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        DashboardSettingsActivity.start(activity);
    }
}
