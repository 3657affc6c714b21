package com.obvaza.fragment.settings;

import android.widget.CompoundButton;

/**
 * Writes the volume toggle straight to unit preferences on every check change.
 */
class VolumeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment owner;

    VolumeToggleListener(PreferencesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        owner.unitPreferences.setVolumeToggle(checked);
    }
}
