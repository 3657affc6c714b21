package com.obvaza.fragment.settings;

import android.widget.CompoundButton;

/**
 * Bound to enableToggle: writes the auto-nine flag it shows.
 */
class EnableToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment fragment;

    EnableToggleListener(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.unitPreferences.setAutoNine(isChecked);
    }
}
