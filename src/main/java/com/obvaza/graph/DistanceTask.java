/*
 * Works out in the background the raw odometer and the odometer corrected by tire-replacement
 * offsets, both rounded in the user's distance unit. On the UI thread it shows the raw value and
 * reveals the difference row only when the two differ.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.application.RepairHistoryManager;
import com.obvaza.model.Car;
import com.obvaza.task.BaseAsyncTask;

class DistanceTask extends BaseAsyncTask<Void, Void, Void> {
	long mileage;
	long adjustedMileage;
	final CarStatsView carStatsView;
	final Car car;

	DistanceTask(CarStatsView carStatsView, Car car) {
		super();
		this.carStatsView = carStatsView;
		this.car = car;
	}

	@Override
	protected Void doInBackground(Void... params) {
		mileage = Math.round(carStatsView.units.toPreferredDistanceKm(car.getMileage()));
		// mileage corrected by the offsets of recorded tire replacements
		adjustedMileage = Math.round(carStatsView.units.toPreferredDistanceKm(carStatsView.carRepository.getTotalOffset(car.getMileage(), RepairHistoryManager.getInstance().getTireReplacements(car.getCarId()))));
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		carStatsView.odometerText.setText(String.valueOf(mileage));
		// For example, 100000 and 100500 differ, so the row appears with 100500; equal values hide
		// the row and the icon.
		if (adjustedMileage == mileage) {
			carStatsView.differenceRow.setVisibility(View.GONE);
			carStatsView.differenceIcon.setVisibility(View.GONE);
		} else {
			carStatsView.differenceRow.setVisibility(View.VISIBLE);
			carStatsView.differenceIcon.setVisibility(View.VISIBLE);
			carStatsView.averageText.setText(String.valueOf(adjustedMileage));
		}
	}
}
