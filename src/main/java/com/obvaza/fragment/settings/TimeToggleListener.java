package com.obvaza.fragment.settings;

import android.widget.CompoundButton;

/**
 * Writes the time toggle straight to unit preferences on every check change.
 */
class TimeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment owner;

    TimeToggleListener(PreferencesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        owner.unitPreferences.setTimeToggle(checked);
    }
}
