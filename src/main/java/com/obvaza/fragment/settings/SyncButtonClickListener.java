/*
 * Starts a manual sync on tap, but only when the fragment's sync manager reports idle, so a
 * running sync is not doubled. It then shows SyncDialogFragment and calls syncNow on the
 * application SyncManager.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.dialog.SyncDialogFragment;

class SyncButtonClickListener implements View.OnClickListener {
    final SyncSettingsFragment fragment;

    SyncButtonClickListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (!fragment.syncManager.isIdle()) {
            return;
        }
        SyncDialogFragment.newInstance().showDialog(fragment.getActivity());
        com.obvaza.application.SyncManager.getInstance().syncNow();
    }
}
