/*
 * Saves the fuel log input method, 0, 1 or 2, from the three option buttons of fuelUnitGroup;
 * selectOptionRadio reads the same value back on each bind.
 */
package com.obvaza.fragment.settings;

import android.widget.RadioGroup;

import com.obvaza.R;
import com.obvaza.dialog.ErrorDialogFragment;

class FuelUnitGroupListener implements RadioGroup.OnCheckedChangeListener {
    final PreferencesFragment fragment;

    FuelUnitGroupListener(final PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.optionOne:
                fragment.appPreferences.setFuelLogInputMethod(0);
                break;
            case R.id.optionTwo:
                fragment.appPreferences.setFuelLogInputMethod(1);
                break;
            case R.id.optionThree:
                fragment.appPreferences.setFuelLogInputMethod(2);
                break;
            // A checked id of -1, which RadioGroup reports when its check is cleared, also reaches
            // this branch.
            default:
                // We shouldn't get any other ID's,
                // but if we do show an error, this isn't fatal to the app functionality
                ErrorDialogFragment.showDialog(fragment.getActivity(), fragment.getString(R.string.demo_message));
                break;
        }
    }
}
