/*
 * Handles the value entered in the mileage dialog. Text that fails validation only produces a
 * toast. Otherwise the value is normalized, parsed and converted. It is rejected with a dialog
 * when it is below the first logged check-in's odometer, and saved otherwise.
 */
package com.obvaza.graph;

import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.callback.MessageCallback;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.CheckIn;
import com.obvaza.model.Car;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;

import java.util.List;

class MileageInputListener implements MessageCallback {
	final MileageClickListener listener;
	final Car car;

	MileageInputListener(MileageClickListener listener, Car car) {
		this.listener = listener;
		this.car = car;
	}

	@Override
	public void onMessage(int requestCode, String normalized) {
		if (!InputValidator.isValidMoney(normalized)) {
			Toast.makeText(listener.carStatsView.getActivity(), listener.carStatsView.getString(R.string.error_invalid_number), Toast.LENGTH_SHORT).show();
			return;
		}

		double miles = Double.parseDouble(DigitNormalizer.normalize(normalized));
		miles = listener.carStatsView.units.toPreferredDistance(miles);
		List<CheckIn> checkIns = CarManager.getInstance().getCarEvents(car.getCarId());
		// E.g. a first check-in at 50000 and an entry of 49000 shows the error dialog and saves
		// nothing; an empty check-in list always saves.
		if (checkIns.size() > 0 && checkIns.get(0).getOdometer() > miles) { // if mileage added is less than some log
			MessageDialog.newInstance(listener.carStatsView.getString(R.string.error_invalid_number), listener.carStatsView.getString(R.string.odometer_zero_error)).showDialog(listener.carStatsView.getActivity());
		} else {
			CarManager.getInstance().updateMileage(car.getCarId(), miles, 2);
		}
	}

	@Override
	public void onClear() {
	}
}
