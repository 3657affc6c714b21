/*
 * Loads the data for the trailing-period fuel economy graph in the background and then configures
 * the owning fragment's axes, scale, labels and series on the UI thread. When the car has more
 * than one fuel record it builds overall, past-year and fill-to-fill series; it always builds the
 * OBD series. While building, it tracks the lowest and highest economy values, widened by the
 * car's rated city and highway mileage, to derive the Y scale. Results are applied only if the
 * owner is still connected and the task was not cancelled. After refreshing the axis labels, the
 * task resets the fragment's rotating header texts.
 */
package com.obvaza.graph;

import android.content.SharedPreferences;

import com.obvaza.R;
import com.obvaza.application.FuelManager;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.model.Car;
import com.obvaza.task.BaseAsyncTask;

import java.util.Locale;

class GraphLoadTask extends BaseAsyncTask<Void,Void,Boolean> {
	final FuelEconomyGraphFragment owner;
	final int periodStart, periodEnd;
	/**
	 * Both start at 0, so the first series to raise maxValue also resets minValue to that value;
	 * otherwise minValue > x could never hold for positive values.
	 */
	double maxValue = 0, minValue = 0;
	
	com.obvaza.consumption.RepairAwareConsumption overallData;
	com.obvaza.consumption.RangeConsumption pastYearData;
	com.obvaza.consumption.TrailingYearConsumption obdData;
	com.obvaza.consumption.RangeExtremesConsumption fillToFillData;
	Car car;

	GraphLoadTask(FuelEconomyGraphFragment owner, int periodStart, int periodEnd) {
		this.owner = owner;
		this.periodStart = periodStart;
		this.periodEnd = periodEnd;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		if (isCancelled()) {
			return false;
		}
		
		car = owner.carSelector.getCar();
		if (car == null) {
			return false;
		}
		
		// With one record or none, only the OBD series is built and the other three stay null.
		if (FuelManager.getInstance().getFuelCount(car.getCarId()) > 1) {
			overallData = new com.obvaza.consumption.RepairAwareConsumption(car, periodStart, periodEnd);
			// The overall series is used only for its average in the header text; it does not
			// affect the min and max values.
			overallData.setUnit("Overall");
			overallData.setLabelResId(2131099771);
			
			if (isCancelled()) {
				return false;
			}
			
			pastYearData = new com.obvaza.consumption.RangeConsumption(car, periodStart, periodEnd);
			pastYearData.setLabelResId(2131099806);
			pastYearData.setUnit("Past 12Months");
			
			if (maxValue < pastYearData.getMaxValue()) {
				// E.g. a past-year max of 30 and min of 20 gives max = min = 30 here, and then min
				// = 20 below.
				maxValue = minValue = pastYearData.getMaxValue();
			}
			
			if (minValue > pastYearData.getMinValue()) {
				minValue = pastYearData.getMinValue();
			} 
					
			if (isCancelled()) {
				return false;
			}

			fillToFillData = new com.obvaza.consumption.RangeExtremesConsumption(car, periodStart, periodEnd);
			fillToFillData.setUnit("Fill to Fill");
			fillToFillData.setLabelResId(2131099771);
			
			if (maxValue < fillToFillData.getMaxValue()) {
				maxValue = fillToFillData.getMaxValue();
			}
			
			if (minValue > fillToFillData.getMinValue()) {
				minValue = fillToFillData.getMinValue();
			} 
					
			if (isCancelled()) {
				return false;
			}
		}
				
		obdData = new com.obvaza.consumption.TrailingYearConsumption(car, periodStart, periodEnd);
		obdData.setUnit("OBD");
		obdData.setLabelResId(2131099691);

		if (maxValue < obdData.getMaxValue()) {
			maxValue = obdData.getMaxValue();
			
			// Only seeds minValue when no earlier series set it, so the OBD minimum check below
			// has a real starting point.
			if (minValue == 0) {
				minValue = maxValue;
			}
		}

		if (minValue > obdData.getMinValue()) {
			minValue = obdData.getMinValue();
		}
		
		if (isCancelled()) {
			return false;
		}
		
		if (maxValue < car.getHighMpg()) {
			maxValue = car.getHighMpg();
		}
				
		// A zero city mileage is skipped so it cannot pull the minimum down to 0.
		if (car.getCityMpg() > 0 && minValue > car.getCityMpg()) {
			minValue = car.getCityMpg();
		}
		
		// Invalid past-year or fill-to-fill data makes the result false; the computed extremes are
		// then not used for scaling.
		if (pastYearData != null && pastYearData.isInvalid()) {
		    return false;
		}
		if (fillToFillData != null && fillToFillData.isInvalid()) {
		    return false;
        }

		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		
		// The update is skipped when the owner is disconnected or the task was
		// cancelled; either condition alone skips the UI update.
		if (!owner.isConnected() || isCancelled()) {
			return;
		}
		
		owner.updateAxisLabels();
		// Cleared before refilling so rotation only cycles the texts for this load.
		owner.pendingRunnables.clear();
		
		double scaleMin = 0, scaleMax = 0;
		
		if (success) {
			int scaleMode = owner.units.getCurrentEconomyUnit();
			SharedPreferences prefs = owner.getGraphSettingSharedPref();
			
			// Auto scale is the default. Scale modes 10 and 9 shift each bound inward by 0.02 or
			// 0.2. Other modes round outward, e.g. min 21.4 becomes 21 and max 33.2 becomes 34.
			if (prefs.getBoolean("PrefGraphAutoScale", true)) {
				if (scaleMode == 10) {
					scaleMin = owner.units.convertEconomyToDisplay(car, minValue) + 0.02d;
					scaleMax = owner.units.convertEconomyToDisplay(car, maxValue) - 0.02d;
				} else if (scaleMode == 9) {
					scaleMin = owner.units.convertEconomyToDisplay(car, minValue) + 0.2d;
					scaleMax = owner.units.convertEconomyToDisplay(car, maxValue) - 0.2d;
				} else {
					scaleMin = Math.floor(owner.units.convertEconomyToDisplay(minValue));
					scaleMax = Math.ceil(owner.units.convertEconomyToDisplay(maxValue));
				}	
			} else {
				// Manual bounds default to 0, which gives a flat 0..0 scale if unset.
				scaleMin = prefs.getFloat("PrefGraphScaleMin", 0);
				scaleMax = prefs.getFloat("PrefGraphScaleMax", 0);
			}
			
			if (overallData != null) {
				owner.pendingRunnables.add(new UpperTextUpdater(owner, overallData.getAverage(), owner.getString(R.string.overall)));
			}
			
			if (pastYearData != null) {
				owner.pendingRunnables.add(new UpperTextUpdater(owner, pastYearData.getAverage(), owner.getString(R.string.recent_history)));
			}
		} else {
			// On failure the scale stays 0..0, but the axes and series are still set below.
			owner.setRightUpperText(owner.getString(R.string.no_history));
		}

		owner.setTitle(owner.getString(R.string.overall_consumption));
		owner.setXAxisTitle(owner.getString(R.string.month));
		owner.setYAxisLeftTitle(owner.units.getCurrentEconomyLabel().toUpperCase(Locale.getDefault()));
		
		owner.setXAxisMinValue(0);
		owner.setXAxisMaxValue(365.0);
		owner.setYAxisMinValueLeft(scaleMin);
		owner.setYAxisMaxValueLeft(scaleMax);
		owner.setXIntervals(owner.buildMonthLabels(periodEnd));
		// Five evenly spaced labels from top to bottom, e.g. min 20 and max 40 give 40, 35, 30,
		// 25, 20.
		owner.setYIntervalsLeft(new String[] {
				owner.decimalFormat.format(scaleMax),
				owner.decimalFormat.format((0.75d * (scaleMax-scaleMin)) + scaleMin),
				owner.decimalFormat.format((0.5d * (scaleMax-scaleMin)) + scaleMin),
				owner.decimalFormat.format((0.25d * (scaleMax-scaleMin)) + scaleMin),
				owner.decimalFormat.format(scaleMin)});

		// The overall series is not plotted; entries are null when the car had at most one fuel
		// record.
		owner.updateGraph(new BaseConsumption[]{pastYearData, fillToFillData, obdData});
	}
}
