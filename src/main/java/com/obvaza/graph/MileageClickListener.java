/*
 * When the mileage row is tapped, opens an integer input dialog for the selected car. The dialog
 * shows the current mileage, rounded in the user's unit, and hands the entry to
 * MileageInputListener. With no car selected, the tap does nothing.
 */
package com.obvaza.graph;

import android.view.View;
import android.view.View.OnClickListener;

import com.obvaza.R;
import com.obvaza.dialog.InputDialogFragment;
import com.obvaza.input.InputType;
import com.obvaza.model.Car;

class MileageClickListener implements OnClickListener {
	final CarStatsView carStatsView;

	MileageClickListener(CarStatsView carStatsView) {
		this.carStatsView = carStatsView;
	}

	@Override
	public void onClick(View v) {
		Car car = carStatsView.carSelector.getCar();
		if (car == null){
			return;
		}

		String odometerString = carStatsView.getString(R.string.add_odometer);
		String userMileage = carStatsView.getString(R.string.current_mileage);
		long current = Math.round(carStatsView.units.toPreferredDistanceKm(car.getMileage()));
		String mileageUnit = carStatsView.units.getCurrentDistanceLabel();
		String msg = odometerString + "\n" + userMileage + ": " + current + " " + mileageUnit;

		// The car chosen at tap time is the one the new mileage is later saved against.
		InputDialogFragment.newInstance(0, carStatsView.getString(R.string.edit_mileage), msg, InputType.INTEGER, new MileageInputListener(this, car)).showDialog(carStatsView.getActivity());	
	}
}
