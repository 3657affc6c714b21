/*
 * Saves temperature, distance and volume units from the radio groups that PreferencesFragment
 * binds it to. One instance serves all three groups, and the checked button's id alone picks the
 * setter.
 */
package com.obvaza.fragment.settings;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvaza.R;
import com.obvaza.settings.UnitPreferences;

class OptionGroupListener implements RadioGroup.OnCheckedChangeListener {
    final PreferencesFragment fragment;

    OptionGroupListener(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only do the change if the button is checked or could not be found
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        if(button == null || button.isChecked()) {
            UnitPreferences unitPreferences = fragment.getUnitPreferences();
            switch (checkedId) {
                case R.id.celsiusRadio:
                    unitPreferences.setTemperatureCelsius();
                    break;
                case R.id.fahrenheitRadio:
                    unitPreferences.setTemperatureFahrenheit();
                    break;
                case R.id.kelvinRadio:
                    unitPreferences.setTemperatureKelvin();
                    break;
                case R.id.kilometersRadio:
                    unitPreferences.setDistanceKilometers();
                    break;
                case R.id.milesRadio:
                    unitPreferences.setDistanceMiles();
                    break;
                case R.id.usGallonsRadio:
                    unitPreferences.setVolumeUsGallons();
                    break;
                case R.id.litersRadio:
                    unitPreferences.setVolumeLiters();
                    break;
                case R.id.imperialGallonsRadio:
                    unitPreferences.setVolumeImperialGallons();
                    break;
                default:
                    break;
            }
        }
    }
}
