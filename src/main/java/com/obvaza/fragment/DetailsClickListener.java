/*
 * Shows the odometer range around the form's date. A click takes the selected car from CarManager
 * and fetches its adjacent events for the fragment's defaultDate. The estimate's range text is
 * then shown in a message dialog titled with the odometer string.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.OdometerEstimate;

class DetailsClickListener implements View.OnClickListener {
    final FuelFormFragment fragment;

    DetailsClickListener(FuelFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CarManager carManager = CarManager.getInstance();
        int carId = carManager.getSelectedCarId();
        OdometerEstimate estimate = carManager.getAdjacentEvents(carId, fragment.defaultDate);
        MessageDialog alertFragment = MessageDialog.newInstance(fragment.getString(R.string.odometer), estimate.describeRange());
        alertFragment.showDialog(fragment.getActivity());
    }
}
