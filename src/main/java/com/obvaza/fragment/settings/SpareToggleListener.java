package com.obvaza.fragment.settings;

import android.widget.CompoundButton;

/**
 * Not bound to a view: writes the notification flag.
 */
class SpareToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment fragment;

    SpareToggleListener(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.unitPreferences.setNotificationEnabled(isChecked);
    }
}
