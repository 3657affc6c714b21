/*
 * Starts UpdatePasswordActivity from the fragment's activity when the update password row on the
 * account screen is tapped.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.activity.UpdatePasswordActivity;

class UpdatePasswordClickListener implements View.OnClickListener {
    final AccountSettingsFragment fragment;

    UpdatePasswordClickListener(final AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UpdatePasswordActivity.start(fragment.getActivity());
    }
}
