/*
 * Posted by PreferencesFragment.bindListeners so the currency listener is attached on a later
 * queue pass, after the saved selection is set.
 */
package com.obvaza.fragment.settings;

class CurrencySpinnerAttachRunnable implements Runnable {
    final PreferencesFragment fragment;

    CurrencySpinnerAttachRunnable(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.currencySpinner.setOnItemSelectedListener(fragment.currencySpinnerListener);
    }
}
