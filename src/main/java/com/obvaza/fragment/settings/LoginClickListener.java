/*
 * Opens LoginActivity from the host activity of the AccountSettingsFragment when its login button
 * is tapped.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final AccountSettingsFragment fragment;

    LoginClickListener(final AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.start(fragment.getActivity());
    }
}
