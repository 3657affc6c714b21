/*
 * Stores the currency code picked in a spinner into the owning PreferencesFragment's
 * currencyCatalog.
 */
package com.obvaza.fragment.settings;

import android.view.View;
import android.widget.AdapterView;

class UnitSelectedListener implements AdapterView.OnItemSelectedListener {
    final PreferencesFragment owner;

    UnitSelectedListener(PreferencesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Assumes the adapter's items are Strings, because the cast fails for any other type.
        String item = (String)adapterView.getAdapter().getItem(i);
        owner.currencyCatalog.setCurrencyCode(item);
    }

    /**
     * When the selection is cleared, the stored code is left unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
