/*
 * Reacts to the auto-station checkbox. Checking it asks the shared LocationRequester for a
 * location, unchecking it hides both the refresh button and the progress bar, and in both cases
 * the new state is written to the fragment's preferences.
 */
package com.obvaza.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.obvaza.object.LocationRequester;

class AutoStationListener implements CompoundButton.OnCheckedChangeListener {
    final FuelFormFragment fragment;

    AutoStationListener(FuelFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The fragment's location callbacks, such as onNoLocation, swap the progress bar back
            // for the refresh button afterwards.
            LocationRequester.getInstance().requestLocation(fragment.getActivity());
        } else {
            fragment.refreshButton.setVisibility(View.INVISIBLE);
            fragment.progressBar.setVisibility(View.INVISIBLE);
        }

        fragment.getPreferences().edit().putBoolean("PrefAutoStation", isChecked).apply();
    }
}
