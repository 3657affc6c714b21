/*
 * Reacts to the auto-sync switch. It saves the new state, then shows the Wi-Fi-only option switch
 * with a fade-in or hides it with the close animation. It then starts or cancels background sync
 * through the application SyncManager singleton. It also fires when refreshSyncViews restores the
 * switch to a different state.
 */
package com.obvaza.fragment.settings;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import com.obvaza.R;

class AutoSyncCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SyncSettingsFragment fragment;

    AutoSyncCheckedListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        fragment.syncSettings.setAutoSyncEnabled(checked);
        if (checked) {
            fragment.syncOptionSwitch.setVisibility(View.VISIBLE);
            fragment.syncOptionSwitch.startAnimation(AnimationUtils.loadAnimation(fragment.getAppContext(), R.anim.fade_in));

            // Runs after the setting is saved on the first line, so any check of the setting made
            // inside reads the new value.
            com.obvaza.application.SyncManager.getInstance().scheduleIfSyncEnabled();
        } else {
            // INVISIBLE keeps the option switch's space in the layout, so the rows below do not
            // shift.
            fragment.syncOptionSwitch.setVisibility(View.INVISIBLE);
            fragment.syncOptionSwitch.startAnimation(AnimationUtils.loadAnimation(fragment.getAppContext(), R.anim.close_spin));

            com.obvaza.application.SyncManager.getInstance().cancelAlarm();
        }
    }
}
