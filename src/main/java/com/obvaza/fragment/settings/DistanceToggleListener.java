package com.obvaza.fragment.settings;

import android.widget.CompoundButton;

/**
 * Writes the distance toggle straight to unit preferences on every check change.
 */
class DistanceToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment owner;

    DistanceToggleListener(PreferencesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        owner.unitPreferences.setDistanceToggle(checked);
    }
}
