/*
 * Stores the date format chosen in the locale spinner as the date formatter's preference.
 */
package com.obvaza.fragment.settings;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class LocaleSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PreferencesFragment fragment;

    LocaleSpinnerListener(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // Items are keys of the date format options map, so the saved preference is a key that
        // selectLocale later finds with getPosition.
        String item = (String) adapter.getItem(position);
        fragment.getDateFormatter().setDateFormatPreference(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Unused
    }
}
