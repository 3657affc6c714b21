/*
 * Wizard step that shows the long distance label and the full volume label from the
 * UnitPreferences that ServiceLocator returns. It calls enableNext on each start, so the wizard
 * activity refreshes at once.
 */
package com.obvaza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.settings.UnitPreferences;

public class VehicleInfoFragment extends ImportStepFragment {

    TextView titleText;
    TextView subtitleText;

    public static final String TAG = "ap";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vehicle_info, container, false);

        // Preferences come from ServiceLocator here, while the sensor fragments call
        // UnitPreferences.getInstance().
        UnitPreferences unitPreferences = ServiceLocator.getUnitPreferences();

        titleText = (TextView) v.findViewById(R.id.distance_text);
        subtitleText = (TextView) v.findViewById(R.id.volume_full_text);

        // Both label getters are called with a null car.
        titleText.setText(unitPreferences.getDistanceLongLabel(null));
        subtitleText.setText(unitPreferences.getVolumeFullLabel(null));

        return v;
    }

    @Override
    public void onStart(){
        super.onStart();

        enableNext();
    }

}
