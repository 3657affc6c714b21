/*
 * Loads one calendar year of fuel economy data in the background as overall, all-fuel and
 * fill-to-fill series, and tracks their combined minimum and maximum. On the UI thread it
 * configures the owning fragment's title, axes, fixed month labels and Y scale, then plots all
 * three series. Two rotating header texts are queued for the overall and yearly averages. Success
 * requires all three series to be valid; on failure the axes are still set, with a 0..0 scale and
 * a marker text.
 */
package com.obvaza.graph;

import android.content.SharedPreferences;

import com.obvaza.R;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.model.Car;
import com.obvaza.task.BaseAsyncTask;

import java.util.Locale;

class YearGraphLoadTask extends BaseAsyncTask<Void,Void,Boolean> {
	final FuelEconomyGraphFragment owner;
	final int year;
	double maxValue = 0, minValue = 0;
	com.obvaza.consumption.FuelTypeConsumption yearOverallData;
	com.obvaza.consumption.AllFuelConsumption selectedYearData;
	com.obvaza.consumption.FuelTypeExtremesConsumption yearFillToFillData;
	Car car;

	YearGraphLoadTask(FuelEconomyGraphFragment owner, int year) {
		this.owner = owner;
		this.year = year;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		car = owner.carSelector.getCar();
		
		if (car != null) {
			// The car's rated highway and city mileage seed the range; with no car both stay 0.
			maxValue = car.getHighMpg();
			minValue = car.getCityMpg();
		}
		
		// The series are built even when car is null.
		yearOverallData = new com.obvaza.consumption.FuelTypeConsumption(car, year);
		yearOverallData.setUnit("Overall");
		yearOverallData.setLabelResId(2131099771);
		
		selectedYearData = new com.obvaza.consumption.AllFuelConsumption(car, year);
		selectedYearData.setLabelResId(2131099806);
		selectedYearData.setUnit("Selected Year");

		yearFillToFillData = new com.obvaza.consumption.FuelTypeExtremesConsumption(car, year);
		yearFillToFillData.setUnit("Fill to Fill");
		yearFillToFillData.setLabelResId(2131099654);

		if (maxValue < yearOverallData.getMaxValue()) {
			// A higher overall maximum also resets minValue to that value, discarding the
			// city-mileage seed before the minimum checks.
			maxValue = minValue = yearOverallData.getMaxValue();
		}
		
		if (minValue > yearOverallData.getMinValue()) {
			minValue = yearOverallData.getMinValue();
		}
		
		if (maxValue < selectedYearData.getMaxValue()) {
			maxValue = selectedYearData.getMaxValue();
		}

		if (minValue > selectedYearData.getMinValue()) {
			minValue = selectedYearData.getMinValue();
		}

		if (maxValue < yearFillToFillData.getMaxValue()) {
			maxValue = yearFillToFillData.getMaxValue();
		}

		if (minValue > yearFillToFillData.getMinValue()) {
			minValue = yearFillToFillData.getMinValue();
		}

		// Returns true only when none of the three series reports invalid data.
		return !yearOverallData.isInvalid() && !selectedYearData.isInvalid() && !yearFillToFillData.isInvalid();
	}
	
	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		
		// Only a disconnected owner skips the update here.
		if (!owner.isConnected()) {
			return;
		}

		owner.pendingRunnables.clear();
		
		double scaleMin = 0, scaleMax = 0;
		
		if (success) {
			int scaleMode = owner.units.getCurrentEconomyUnit();
			SharedPreferences prefs = owner.getGraphSettingSharedPref();
			
			// Same scaling as the trailing-period graph, except the rounding branch also converts
			// with the car, e.g. min 21.4 and max 33.2 become 21 and 34.
			if (prefs.getBoolean("PrefGraphAutoScale", true)) {
				if (scaleMode == 10) {
					scaleMin = owner.units.convertEconomyToDisplay(car, minValue) + 0.02d;
					scaleMax = owner.units.convertEconomyToDisplay(car, maxValue) - 0.02d;
				} else if (scaleMode == 9) {
					scaleMin = owner.units.convertEconomyToDisplay(car, minValue) + 0.2d;
					scaleMax = owner.units.convertEconomyToDisplay(car, maxValue) - 0.2d;
				} else {
					scaleMin = Math.floor(owner.units.convertEconomyToDisplay(car, minValue));
					scaleMax = Math.ceil(owner.units.convertEconomyToDisplay(car, maxValue));
				}	
			} else {
				scaleMin = prefs.getFloat("PrefGraphScaleMin", 0);
				scaleMax = prefs.getFloat("PrefGraphScaleMax", 0);
			}
			
			// Exactly two header texts are queued, so rotation alternates between the overall and
			// yearly averages.
			owner.pendingRunnables.add(new UpperTextUpdater(owner, yearOverallData.getAverage(), owner.getString(R.string.overall)));
			owner.pendingRunnables.add(new UpperTextUpdater(owner, selectedYearData.getAverage(), owner.getString(R.string.year_heading)));

		} else {
			owner.setRightUpperText("INVALID DATA FOUND");
		}

		owner.setTitle(owner.getString(R.string.overall_consumption) +  " [" + year + "] ");
		owner.setXAxisTitle("MONTH");
		owner.setYAxisLeftTitle(owner.units.getEconomyLabel(car).toUpperCase(Locale.getDefault()));
		
		owner.setXAxisMinValue(0);
		owner.setXAxisMaxValue(365.0);
		owner.setYAxisMinValueLeft(scaleMin);
		owner.setYAxisMaxValueLeft(scaleMax);
		// Twelve fixed month labels span an X range of 0 to 365.
		owner.setXIntervals(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"});
		owner.setYIntervalsLeft(new String[] {
				owner.decimalFormat.format(scaleMax),
				owner.decimalFormat.format((0.75d * (scaleMax-scaleMin)) + scaleMin),
				owner.decimalFormat.format((0.5d * (scaleMax-scaleMin)) + scaleMin),
				owner.decimalFormat.format((0.25d * (scaleMax-scaleMin)) + scaleMin),
				owner.decimalFormat.format(scaleMin)});

		// Unlike the trailing-period graph, the overall series is plotted here as well.
		owner.updateGraph(new BaseConsumption[]{yearOverallData, selectedYearData,
				yearFillToFillData});
	}

}
