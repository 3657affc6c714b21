/*
 * Writes the sound-suppress preference whenever flagToggleThree changes, the toggle that
 * bindListeners fills from isSoundSuppress.
 */
package com.obvaza.fragment.settings;

import android.widget.CompoundButton;

class FlagToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment fragment;

    FlagToggleListener(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.appPreferences.setSoundSuppress(isChecked);
    }
}
