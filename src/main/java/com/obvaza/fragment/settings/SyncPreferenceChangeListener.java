/*
 * Watches two preference keys for SyncSettingsFragment. A date-format change reruns the last-sync
 * text, and a change of the sync-required option reruns the pending-settings text. Each refresh
 * goes through runOnUiThread in a runnable that first checks isAdded; other keys are ignored.
 */
package com.obvaza.fragment.settings;

import android.content.SharedPreferences;

class SyncPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final SyncSettingsFragment fragment;

    SyncPreferenceChangeListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {

        if ("PrefFormatDate".equals(key)) {
            fragment.getActivity().runOnUiThread(new DateFormatRefreshRunnable(this));
        } else if ("PrefOptionPreferencesSyncRequired".equals(key)) {
            fragment.getActivity().runOnUiThread(new SyncRequiredRefreshRunnable(this));
        }

    }
}
