/*
 * When the cost row is tapped, shows the distance driven between the two most recent fuel fills of
 * the selected car, corrected for tire-replacement offsets. With fewer than two fills it shows an
 * "unavailable" message instead.
 */
package com.obvaza.graph;

import android.view.View;
import android.view.View.OnClickListener;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.dialog.InfoDialogFragment;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairHistory;
import com.obvaza.settings.DateHelper;

import java.util.List;

class EconomyClickListener implements OnClickListener {
	final CarStatsView carStatsView;

	EconomyClickListener(CarStatsView carStatsView) {
		this.carStatsView = carStatsView;
	}

	@Override
	public void onClick(View v) {
		long carId = CarManager.getInstance().getSelectedCarId();
		List<Fuel> fuels = FuelManager.getInstance().getRecentFuels(carId, 2);

		if (fuels.size() >= 2) {
			// The first returned fill is treated as current and the second as previous; the dialog
			// lists the previous one's date first.
			Fuel current = fuels.get(0);
			Fuel previous = fuels.get(1);
			long start = DateHelper.getInstance().parseDateTime(current.getDate(), current.getTime());
			long finish = DateHelper.getInstance().parseDateTime(previous.getDate(), previous.getTime());
			String startDateStr = DateHelper.getInstance().formatUserDateTimeMillis(start);
			String finishDateStr = DateHelper.getInstance().formatUserDateTimeMillis(finish);

			List<RepairHistory> tires = RepairHistoryManager.getInstance().getTireReplacements(carId);
			// The distance is the difference of the two offset-corrected odometers, e.g. 10200 −
			// 10000 = 200, converted and then rounded. It is still a double, so it prints as
			// 200.0.
			double gas = carStatsView.carRepository.getTotalOffset(current.getOdometer(), tires) - carStatsView.carRepository.getTotalOffset(previous.getOdometer(), tires);
			gas = Math.round(carStatsView.units.toPreferredDistanceKm(gas));
			
			InfoDialogFragment.newInstance(carStatsView.getString(R.string.common_date) + ": " + finishDateStr + " - " + startDateStr + "\n" + carStatsView.getString(R.string.consumption_between_fill) + ": " + gas + " " + carStatsView.units.getCurrentDistanceLabel()).showDialog(carStatsView.getActivity());
			
		} else {
			InfoDialogFragment.newInstance(carStatsView.getString(R.string.information_unavailable)).showDialog(carStatsView.getActivity());
		}


	} 
}
