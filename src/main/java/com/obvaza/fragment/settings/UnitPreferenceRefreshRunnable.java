/*
 * Posted through the view by UnitPreferenceChangeListener. It logs under UnitSummaryView's tag,
 * then has the view refresh its unit labels through updateLabels.
 */
package com.obvaza.fragment.settings;

import android.util.Log;

class UnitPreferenceRefreshRunnable implements Runnable {
    final UnitPreferenceChangeListener listener;

    UnitPreferenceRefreshRunnable(final UnitPreferenceChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d(UnitSummaryView.TAG, "OnSharedPreferenceChangeListener");
        listener.view.updateLabels();
    }
}
