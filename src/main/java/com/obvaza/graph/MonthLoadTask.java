/*
 * Loads the selected car's odometer check-ins in the background and plots those whose parsed year
 * equals month, placing each by its day of year. doInBackground adds a tire-replacement adjustment
 * to each kept reading, collects the points and tracks the lowest and highest adjusted readings.
 * onPostExecute reads those fields afterwards to set titles, axis ranges and five y labels, draws
 * the points and replaces the graph's rotating labels.
 */
package com.obvaza.graph;

import android.content.SharedPreferences;

import com.obvaza.R;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.model.Car;
import com.obvaza.model.CheckIn;
import com.obvaza.model.RepairHistory;
import com.obvaza.object.ReverseIterable;
import com.obvaza.task.BaseAsyncTask;

import java.util.Calendar;
import java.util.List;

class MonthLoadTask extends BaseAsyncTask<Void, Void, Boolean> {

    final OdometerGraph graph;
    /**
     * Zero doubles as "unset" for the minimum, so the first kept reading becomes it.
     */
    double maxOdometer = 0;
    double minOdometer = 0;
    BaseConsumption points = new BaseConsumption();
	/**
	 * Compared with each check-in's parsed year, and shown in brackets in the title.
	 */
	final int month;
    Car car;
    double baseValue;
    List<RepairHistory> repairs;

    MonthLoadTask(OdometerGraph odometerGraph, int i) {
        this.graph = odometerGraph;
        month = i;
    }
	
	@Override
    protected Boolean doInBackground(Void... voids) {
		car = graph.carSelector.getCar();
        // With no car the load counts as valid, with no points and car left null.
        if (car == null) return true;

        repairs = RepairHistoryManager.getInstance().getTireReplacements(car.getCarId());
        baseValue = graph.carRepository.getTotalOffset(car.getMileage(), repairs);

		CheckIn prevCheckIn = null;
		
        for(CheckIn checkIn: ReverseIterable.of(graph.carRepository.getCarEvents(car.getCarId()))) {
    		// A negative reading, or one above Integer.MAX_VALUE, ends the whole load as invalid.
    		// Points added before it are still drawn.
    		if(checkIn.getOdometer() < 0 || checkIn.getOdometer() > Integer.MAX_VALUE) {
    			return false;
    		}

			int checkInYear = graph.dateFormatter.parseYear(checkIn.getDate());

			if (checkInYear == month) {
                double correction = graph.carRepository.getOffsetAt(checkIn.getOdometer(), repairs);
                double adjustment = 0;

                // The first kept check-in has no predecessor and gets no adjustment. Later ones
                // use addPercent of the correction over the distance since the previous kept
                // check-in.
                if (prevCheckIn != null) {
                    double elapsed = checkIn.getOdometer() - prevCheckIn.getOdometer();
                    adjustment = graph.carRepository.addPercent(correction, elapsed);
                }

                double odometer = checkIn.getOdometer() + adjustment;

                // Because 0 marks an unset minimum, a kept reading of exactly 0 is replaced by the
                // next one.
                if(minOdometer == 0) minOdometer = odometer;
                if(maxOdometer < odometer) maxOdometer = odometer;
                if(minOdometer > odometer) minOdometer = odometer;

                int pointInYear = graph.getCalendarField(checkIn.getDate(), Calendar.DAY_OF_YEAR);

                points.addValue(pointInYear, Math.round(graph.units.toPreferredDistanceKm(odometer)));

                prevCheckIn = checkIn;
			}
		}
		
		return true;
	}
	
	@Override
    protected void onPostExecute(Boolean valid) {
        super.onPostExecute(valid);
        
        if(!graph.isConnected()) {
        	return;
        }
        
        if(!valid) {
        	graph.setRightUpperText(graph.getString(R.string.invalid_time_points));
        }
        
        SharedPreferences prefs = graph.getGraphSettingSharedPref();
        
        float scaleMin = 0, scaleMax = 0;
        
    	// Auto scale is the default. It cuts the minimum down to its leading digit and raises the
    	// maximum to the next multiple of 10000, e.g. 43210 becomes 40000 and 87654 becomes 90000.
    	if(prefs.getBoolean("PrefGraphAutoScale", true)) {
    		scaleMin = graph.roundUp((int) graph.units.toPreferredDistanceKm(car, minOdometer));
    		scaleMax = graph.ceilToStep((int) graph.units.toPreferredDistanceKm(car, maxOdometer), 10000);
    	} else {
			// A manual scale uses the stored bounds, each defaulting to 0.
			scaleMin = prefs.getFloat("PrefGraphScaleMin", 0);
			scaleMax = prefs.getFloat("PrefGraphScaleMax", 0);
    	}
    	
    	double range = scaleMax - scaleMin;
    	
    	graph.setTitle(graph.getString(R.string.odometer) + " [" + String.valueOf(month) + "] ");
    	graph.setXAxisTitle(graph.getString(R.string.last_year));
    	
    	graph.setYAxisLeftTitle(graph.units.getCurrentDistanceLabel());

    	graph.setXAxisMinValue(0);
		graph.setXAxisMaxValue(365);
		graph.setYAxisMinValueLeft(Math.round(scaleMin));
		graph.setYAxisMaxValueLeft(Math.round(scaleMax));
		graph.setXIntervals(graph.getXIntervalForYear());
		// Five labels from top to bottom at 100, 75, 50, 25 and 0 percent of the range. For
		// example, 40000 to 90000 gives 90000, 77500, 65000, 52500 and 40000.
		graph.setYIntervalsLeft(String.valueOf(Math.round(scaleMax)),
                String.valueOf(Math.round((int) (0.75 * range) + scaleMin)),
                String.valueOf(Math.round((int) (0.5 * range) + scaleMin)),
                String.valueOf(Math.round((int) (range * 0.25) + scaleMin)),
                String.valueOf(Math.round(scaleMin)));


    	graph.updateGraph(points);
    	// Only a valid load overwrites the invalid-points message set above.
    	if(valid) {
    		graph.setRightUpperText(Math.round(graph.units.toPreferredDistanceKm(car, baseValue)) + " " + graph.units.getCurrentDistanceLabel());
    	}
        
        // Labels are replaced as in YearLoadTask, and the year is passed as the days argument.
        // After an invalid load none are added, so the error text stays.
        graph.pendingTasks.clear();
        
        if(car != null && valid){
            graph.pendingTasks.add(new TotalLabelUpdater(graph, (int) graph.units.toPreferredDistanceKm(car, baseValue)));
            graph.pendingTasks.add(new DeltaLabelUpdater(graph, (int) graph.units.toPreferredDistanceKm(maxOdometer - minOdometer), month));
        }
    }

}
