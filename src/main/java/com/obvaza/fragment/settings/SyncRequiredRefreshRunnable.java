package com.obvaza.fragment.settings;

class SyncRequiredRefreshRunnable implements Runnable {
    final SyncPreferenceChangeListener listener;

    SyncRequiredRefreshRunnable(final SyncPreferenceChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The fragment may no longer be added to UI when this runs.
        if (listener.fragment.isAdded()) {
            // Only the 0/1 marker is redone; the count rows wait for the next status change.
            listener.fragment.updateSyncRequiredText();
        }
    }
}
