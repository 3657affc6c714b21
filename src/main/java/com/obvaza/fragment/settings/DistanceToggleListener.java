package com.obvaza.fragment.settings;

import android.widget.CompoundButton;

/**
 * Writes the flag that fills a service's mileage from the odometer on every check change.
 */
class DistanceToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment owner;

    DistanceToggleListener(PreferencesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        owner.appPreferences.setAutoServiceFieldPopulateMileage(checked);
    }
}
