/*
 * Redraws the last-sync text, then reposts itself a second later. This forms a loop that onPause
 * stops by clearing the handler.
 */
package com.obvaza.fragment.settings;

class SyncRefreshRunnable implements Runnable {
    final SyncSettingsFragment fragment;

    SyncRefreshRunnable(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateLastSyncText();
        fragment.scheduleRefresh();
    }
}
