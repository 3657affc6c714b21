/*
 * Saves the auto-export setting on every state change of the sync-required switch, whether made by
 * the user or by refreshSyncViews restoring the stored value.
 */
package com.obvaza.fragment.settings;

import android.widget.CompoundButton;

class SyncRequiredCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SyncSettingsFragment fragment;

    SyncRequiredCheckedListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        fragment.syncSettings.setAutoExport(isChecked);
    }
}
