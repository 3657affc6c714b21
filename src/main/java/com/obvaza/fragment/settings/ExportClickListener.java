/*
 * On tap, launches the export screen through ExportActivity.start with the fragment's host
 * activity; it keeps no state beyond the fragment reference.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.activity.ExportActivity;

class ExportClickListener implements View.OnClickListener {
    final SyncSettingsFragment fragment;

    ExportClickListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        ExportActivity.start(fragment.getActivity());
    }
}
