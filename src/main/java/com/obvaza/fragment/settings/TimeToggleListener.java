package com.obvaza.fragment.settings;

import android.widget.CompoundButton;

/**
 * Writes the odometer date validation flag on every check change.
 */
class TimeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment owner;

    TimeToggleListener(PreferencesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        owner.appPreferences.setOdometerDateValidation(checked);
    }
}
