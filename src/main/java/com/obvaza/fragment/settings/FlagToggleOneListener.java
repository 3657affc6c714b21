package com.obvaza.fragment.settings;

import android.widget.CompoundButton;

/**
 * Bound to flagToggleOne: writes the flag that fills a service's mileage from the odometer.
 */
class FlagToggleOneListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment fragment;

    FlagToggleOneListener(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.unitPreferences.setAutoServiceFieldPopulateMileage(isChecked);
    }
}
