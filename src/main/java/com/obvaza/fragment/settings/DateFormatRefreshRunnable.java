package com.obvaza.fragment.settings;

class DateFormatRefreshRunnable implements Runnable {
    final SyncPreferenceChangeListener listener;

    DateFormatRefreshRunnable(final SyncPreferenceChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The fragment may no longer be added to UI when this runs.
        if (listener.fragment.isAdded()) {
            // Only the last-sync text is redone; the count rows keep their values.
            listener.fragment.updateLastSyncText();
        }
    }
}
