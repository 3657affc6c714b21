package com.obvaza.fragment.settings;

import android.content.SharedPreferences;

class UnitPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final UnitSummaryView view;

    UnitPreferenceChangeListener(final UnitSummaryView view) {
        this.view = view;
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Only the distance, economy and volume unit keys trigger a refresh. Clearing the file
        // reports a null key.
        if ("Unit_Distance_Pref".equals(key)
                || "Unit_Economy_Pref".equals(key)
                || "Unit_Volume_Pref".equals(key)) {
            // view.post queues the refresh on the view's UI thread.
            view.post(new UnitPreferenceRefreshRunnable(this));
        }
    }
}
