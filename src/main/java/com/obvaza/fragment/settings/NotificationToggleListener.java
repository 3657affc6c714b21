/*
 * Saves the notification switch state to the owning PreferencesFragment's appPreferences every
 * time the checked state changes, with no other effect.
 */
package com.obvaza.fragment.settings;

import android.widget.CompoundButton;

class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment owner;

    NotificationToggleListener(PreferencesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        owner.appPreferences.setNotificationEnabled(checked);
    }
}
