/*
 * Opens the reset-service-list dialog over the fragment's activity when the reset services row in
 * PreferencesFragment is tapped.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.dialog.ResetServiceListDialogFragment;

class ResetServicesClickListener implements View.OnClickListener {
    final PreferencesFragment fragment;

    ResetServicesClickListener(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ResetServiceListDialogFragment.newInstance().showDialog(fragment.getActivity());
    }
}
