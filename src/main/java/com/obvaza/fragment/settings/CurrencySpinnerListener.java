package com.obvaza.fragment.settings;

import android.view.View;
import android.widget.AdapterView;

/**
 * Saves the chosen option key; the adapter holds the keys of the currency option map.
 */
class CurrencySpinnerListener implements AdapterView.OnItemSelectedListener {
    final PreferencesFragment fragment;

    CurrencySpinnerListener(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.currencyCatalog.setCurrencyCode((String) parent.getAdapter().getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Unused
    }
}
