/*
 * On tap, launches the import wizard through ImportWizardActivity.start with the fragment's host
 * activity; it keeps no state beyond the fragment reference.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.activity.ImportWizardActivity;

class ImportClickListener implements View.OnClickListener {
    final SyncSettingsFragment fragment;

    ImportClickListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        ImportWizardActivity.start(fragment.getActivity());
    }
}
