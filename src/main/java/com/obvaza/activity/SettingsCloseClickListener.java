/*
 * Click handler that closes DashboardSettingsActivity by calling finish() on any click.
 */
package com.obvaza.activity;

import android.view.View;

class SettingsCloseClickListener implements View.OnClickListener {
    final DashboardSettingsActivity activity;
    SettingsCloseClickListener(DashboardSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
