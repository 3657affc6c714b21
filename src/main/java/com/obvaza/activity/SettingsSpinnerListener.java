/*
 * Spinner listener that saves the selected position as the dashboard background setting and passes
 * the same position to showUnitSummary. The spinner's item order therefore decides which value is
 * stored.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.AdapterView;

class SettingsSpinnerListener implements AdapterView.OnItemSelectedListener {
    final DashboardSettingsActivity activity;
    SettingsSpinnerListener(DashboardSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        activity.settings.setDashboardBackground(position);
        activity.showUnitSummary(position);
    }
    /**
     * An empty selection leaves the stored background as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
