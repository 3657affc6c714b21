/*
 * Posted by PreferencesFragment.bindListeners so the locale listener is attached on a later queue
 * pass, after the saved selection is set.
 */
package com.obvaza.fragment.settings;

class LocaleSpinnerAttachRunnable implements Runnable {
    final PreferencesFragment fragment;

    LocaleSpinnerAttachRunnable(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.localeSpinner.setOnItemSelectedListener(fragment.localeSpinnerListener);
    }
}
