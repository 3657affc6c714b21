/*
 * Computes in the background the economy delta and the latest fuel economy for a car. The latest
 * OBD session's average replaces the stored figure when that session is newer, or when the stored
 * figure has no date. Results are shown only if the card is still connected, and values of zero or
 * less show "N/A".
 */
package com.obvaza.graph;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.model.VehicleSummary;
import com.obvaza.obd.ObdDataStore;
import com.obvaza.obd.SessionRecord;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.StringUtils;

class EconomyTask extends BaseAsyncTask<Void, Void, VehicleSummary> {
	final CarStatsView carStatsView;
	int economyValue;
	Car car;

	EconomyTask(CarStatsView carStatsView, Car car) {
		super();
		this.carStatsView = carStatsView;
		// The copy constructor gives the background thread its own Car instance rather than the
		// caller's.
		this.car = new Car(car); 
	}

	@Override
	protected VehicleSummary doInBackground(Void... params) {
		double economyDelta = carStatsView.carRepository.getGasMileageDelta(this.car);
		// The converted delta is cut to an int, so 12.9 shows as 12.
		economyValue = (int) carStatsView.units.toPreferredDistanceKm(economyDelta); 
		VehicleSummary summary = carStatsView.carRepository.getLatestGasMileage(car);
		SessionRecord record = ObdDataStore.getInstance().getLatestSession(car.getCarId());
		if (record != null) {
			double averageFuelEconomy = record.getAvgFuelEconomy();
			if (averageFuelEconomy > 0) {
				// The subtitle and category are parsed as a date and a time; the session average
				// wins only if it started after that moment.
				if (!StringUtils.isEmpty(summary.getSubtitle()) && !StringUtils.isEmpty(summary.getCategory())) {
					long certain = carStatsView.dateHelper.parseDateTime(summary.getSubtitle(), summary.getCategory());
					if (certain < record.getStartTimestamp()) {
						summary.setMinValue(averageFuelEconomy); 
					}
				} else {
					// With no stored date, the session's start date and average are used.
					summary.setSubtitle(carStatsView.dateHelper.formatIsoDateMillis(record.getStartTimestamp()) );
					summary.setMinValue(averageFuelEconomy); 
				}
			} 
		} 
		return summary; 
	} 

	@Override
	protected void onPostExecute(VehicleSummary summary) {
		super.onPostExecute(summary);
		if (carStatsView.isConnected()) {
			if (economyValue > 0) {
				carStatsView.economyText.setText(String.valueOf(economyValue));
			} else {
				carStatsView.economyText.setText(carStatsView.getString(R.string.information_na)); 
			}
			if (summary.getMinValue() > 0) {
				carStatsView.costText.setText(carStatsView.decimalFormat.format(carStatsView.units.convertEconomyToDisplay(summary.getMinValue()))); 
			} else  {
				carStatsView.costText.setText(carStatsView.getString(R.string.information_na)); 
			}  
		} 
	} 
}
