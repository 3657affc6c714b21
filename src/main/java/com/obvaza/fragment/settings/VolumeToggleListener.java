package com.obvaza.fragment.settings;

import android.widget.CompoundButton;

/**
 * Writes the flag that ends unit prices in 9/10 of a cent on every check change.
 */
class VolumeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment owner;

    VolumeToggleListener(PreferencesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        owner.appPreferences.setAutoNine(checked);
    }
}
