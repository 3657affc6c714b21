/*
 * Shows the logout dialog over the fragment's activity when the button held in logoutButton is
 * tapped; that button's label otherwise follows the sync status.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.dialog.LogoutDialogFragment;

class LogoutClickListener implements View.OnClickListener {
    final AccountSettingsFragment fragment;

    LogoutClickListener(final AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LogoutDialogFragment.newInstance().showDialog(fragment.getActivity());
    }
}
