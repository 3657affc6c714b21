/*
 * Click listener that asks the SyncManager singleton to sync immediately; the fragment it holds
 * and the clicked view are not used.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.application.SyncManager;

/**
 * Starts a sync with the server now.
 */
class SyncClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    SyncClickListener(final AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        SyncManager.getInstance().syncNow();
    }
}
