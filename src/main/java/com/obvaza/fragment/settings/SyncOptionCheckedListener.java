/*
 * Writes the Wi-Fi-only auto-sync setting on every change of the option switch, including changes
 * made by refreshSyncViews. It triggers no rescheduling.
 */
package com.obvaza.fragment.settings;

import android.widget.CompoundButton;

class SyncOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SyncSettingsFragment fragment;

    SyncOptionCheckedListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        fragment.syncSettings.setAutoSyncWifiOnly(isChecked);
    }
}
