/*
 * Saves the economy unit chosen in the interval spinner, whose positions follow the
 * economyInterval string array.
 */
package com.obvaza.fragment.settings;

import android.view.View;
import android.widget.AdapterView;

import com.obvaza.settings.UnitPreferences;

class IntervalSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PreferencesFragment fragment;

    IntervalSpinnerListener(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Update economy interval setting
        UnitPreferences unitPreferences = fragment.getUnitPreferences();
        // Positions must stay in step with selectUnitRadios, which maps saved units back to these
        // indexes: saved unit 5 gives position 1 and saved unit 9 gives position 5. Position 0
        // resets the unit, and selectUnitRadios picks it when the saved unit is -1. Positions past
        // 6 change nothing.
        switch (position) {
            case 0:
                unitPreferences.resetEconomyUnit();
                break;
            case 1:
                unitPreferences.setEconomyMpg();
                break;
            case 2:
                unitPreferences.setEconomyKpg();
                break;
            case 3:
                unitPreferences.setEconomyKpl();
                break;
            case 4:
                unitPreferences.setEconomyMpl();
                break;
            case 5:
                unitPreferences.setEconomyL100km();
                break;
            case 6:
                unitPreferences.setEconomyL10km();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Unused
    }
}
