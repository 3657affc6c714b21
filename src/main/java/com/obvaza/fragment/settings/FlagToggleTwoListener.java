package com.obvaza.fragment.settings;

import android.widget.CompoundButton;

/**
 * Bound to flagToggleTwo: writes the odometer date validation flag.
 */
class FlagToggleTwoListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment fragment;

    FlagToggleTwoListener(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.unitPreferences.setOdometerDateValidation(isChecked);
    }
}
