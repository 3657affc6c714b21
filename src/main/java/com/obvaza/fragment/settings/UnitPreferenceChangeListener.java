package com.obvaza.fragment.settings;

import android.content.SharedPreferences;

class UnitPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final UnitSummaryView view;

    UnitPreferenceChangeListener(final UnitSummaryView view) {
        this.view = view;
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Only the distance, economy and volume unit keys trigger a refresh.
        if (key.equals("Unit_Distance_Pref")
                || key.equals("Unit_Economy_Pref")
                || key.equals("Unit_Volume_Pref")) {
            // view.post queues the refresh on the view's UI thread.
            view.post(new UnitPreferenceRefreshRunnable(this));
        }
    }
}
