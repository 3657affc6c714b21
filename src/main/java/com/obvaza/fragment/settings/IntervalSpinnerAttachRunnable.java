/*
 * Posted by PreferencesFragment.bindListeners so the interval listener is attached on a later
 * queue pass, after the saved selection is set.
 */
package com.obvaza.fragment.settings;

class IntervalSpinnerAttachRunnable implements Runnable {
    final PreferencesFragment fragment;

    IntervalSpinnerAttachRunnable(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.intervalSpinner.setOnItemSelectedListener(fragment.intervalSpinnerListener);
    }
}
