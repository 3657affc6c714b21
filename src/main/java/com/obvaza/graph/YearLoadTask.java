/*
 * Loads the selected car's odometer check-ins in the background and plots those from a start point
 * onwards on a 0 to 365 x axis. The y axis is scaled from the lowest and highest adjusted
 * readings. The start comes from rangeDays together with startDay, which previousMonth derives
 * from the date formatter's current month value. A non-zero tire-replacement adjustment is written
 * back into the check-in itself. onPostExecute sets titles, axes and five K-formatted y labels,
 * draws the points and replaces the graph's rotating labels.
 */
package com.obvaza.graph;

import android.content.SharedPreferences;

import com.obvaza.R;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.model.CheckIn;
import com.obvaza.model.Car;
import com.obvaza.model.RepairHistory;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.object.ReverseIterable;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.AppLogger;

import java.util.Calendar;
import java.util.List;

class YearLoadTask extends BaseAsyncTask<Void, Void, Boolean> {

    final OdometerGraph graph;
    double maxOdometer = 0;
    double minOdometer = 0;
    BaseConsumption points = new BaseConsumption();
	int currentYear;
	int startDay;
	final int rangeDays;
	Car car;
    double baseValue;
    List<RepairHistory> repairs;

    YearLoadTask(OdometerGraph odometerGraph, int rangeDays) {
        this.graph = odometerGraph;
        this.rangeDays = rangeDays;
    }
	
	@Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	// Sets the label resource on the point set before the background work starts.
    	points.setLabelResId(2131099771);
    }

	@Override
    protected Boolean doInBackground(Void... voids) {
		car = graph.carSelector.getCar();
        // With no car the load counts as valid, with no points and car left null.
        if (car == null) return true;

        currentYear = graph.dateFormatter.getCurrentMonth();
        startDay = graph.dateFormatter.previousMonth(currentYear, 11);
        repairs = RepairHistoryManager.getInstance().getTireReplacements(car.getCarId());
        baseValue = graph.carRepository.getTotalOffset(car.getMileage(), repairs);

		CheckIn prevCheckIn = null;
		
        for(CheckIn checkIn: ReverseIterable.of(graph.carRepository.getCarEvents(car.getCarId()))) {
    		// A bad odometer value ends the load as invalid. A bad date only logs and skips that
    		// check-in.
    		if(checkIn.getOdometer() < 0 || checkIn.getOdometer() > Integer.MAX_VALUE) {
    			return false;
    		} else if(!checkIn.hasValidDate()) {
    			AppLogger.logError(OdometerGraph.TAG, "Invalid date: " + checkIn.toString());
    			continue;
    		}

			int checkInYear = graph.dateFormatter.parseYear(checkIn.getDate());
			// Year in which the range begins
			int current = startDay > 1 ? rangeDays - 1 : rangeDays;
			
			// Skip check-ins before the start of the range
			if (checkInYear < current || (checkInYear <= current && checkIn.getMonth() < startDay)) {
				continue;
			}

            double correction = graph.carRepository.getOffsetAt(checkIn.getOdometer(), repairs);
            double adjustment = 0;
                    
            // An adjustment applies only after a previous kept check-in and with a non-zero
            // correction. It is addPercent(correction, elapsed) minus elapsed, added to the raw
            // reading.
            if (prevCheckIn != null && correction != 0) {
                    double elapsed = checkIn.getOdometer() - prevCheckIn.getOdometer();
                    adjustment = graph.carRepository.addPercent(correction, elapsed) - elapsed;
            }
                    
            double odometer = checkIn.getOdometer() + adjustment;
                    
            if(adjustment != 0) {
                // Update check-in with corrected odometer reading
                    checkIn.setOdometer(odometer);
            }
            
			// Zero marks an unset minimum, so a kept reading of exactly 0 is replaced by the next
			// one.
			if(minOdometer == 0) minOdometer = odometer; 
			if(maxOdometer < odometer) maxOdometer = odometer;
			if(minOdometer > odometer) minOdometer = odometer;
			
			int pointInYear = 0;
			
			// Check-ins from years before rangeDays move back by the gap between the days
			// remaining from the year start and from startDay. Later years add the days remaining
			// from startDay in the previous year. A position past 365 stops the loop, so no later
			// event is plotted.
			if (checkInYear < rangeDays) {
				pointInYear = graph.getCalendarField(checkIn.getDate(), Calendar.DAY_OF_YEAR)
                        - (graph.dateFormatter.daysRemainingInYear(checkInYear, 1) - graph.dateFormatter.daysRemainingInYear(checkInYear, startDay));
			} else {
				int doy = graph.getCalendarField(checkIn.getDate(), Calendar.DAY_OF_YEAR);
				int prevDays = startDay > 1 ? graph.dateFormatter.daysRemainingInYear(checkInYear - 1, startDay) : 0;
				pointInYear = doy + prevDays;
				
				if (pointInYear > 365) {
					break;
				}
			}
			
			points.addValue(pointInYear, Math.round(graph.units.toPreferredDistanceKm(car, odometer)));

            prevCheckIn = checkIn;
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
        
    	// The auto scale works as in MonthLoadTask, e.g. a minimum of 43210 becomes 40000 and a
    	// maximum of 87654 becomes 90000.
    	if(prefs.getBoolean("PrefGraphAutoScale", true)) {
    		scaleMin = graph.roundUp((int) graph.units.toPreferredDistanceKm(car, minOdometer));
    		scaleMax = graph.ceilToStep((int) graph.units.toPreferredDistanceKm(car, maxOdometer), 10000);
    	} else {
			scaleMin = prefs.getFloat("PrefGraphScaleMin", 0);
			scaleMax = prefs.getFloat("PrefGraphScaleMax", 0);
    	}
    	
    	double range = scaleMax - scaleMin;

    	graph.setTitle(graph.getString(R.string.odometer));
    	graph.setXAxisTitle(graph.getString(R.string.last_year));
    	graph.setYAxisLeftTitle(graph.units.getDistanceLabel(car));
    	graph.setXAxisMinValue(0);
		graph.setXAxisMaxValue(365);
		graph.setYAxisMinValueLeft(scaleMin);
		graph.setYAxisMaxValueLeft(scaleMax);
		// X labels are built from the current month value read in doInBackground.
		graph.setXIntervals(graph.buildMonthLabels(currentYear));
		// The five labels run from top to bottom at 100, 75, 50, 25 and 0 percent of the range.
		// For example, 40000 to 90000 gives "90.0K", "77.5K", "65.0K", "52.5K" and "40.0K".
		graph.setYIntervalsLeft(graph.formatMileage(Math.round(scaleMax)),
				graph.formatMileage(Math.round((int) (0.75 * range) + scaleMin)),
				graph.formatMileage(Math.round((int) (0.5 * range) + scaleMin)),
				graph.formatMileage(Math.round((int) (range * 0.25) + scaleMin)),
				graph.formatMileage(Math.round(scaleMin)));

    	graph.updateGraph(points);
    	// Only a valid load overwrites the invalid-points message set above.
    	if(valid) {
    		graph.setRightUpperText(Math.round(graph.units.toPreferredDistanceKm(car, baseValue)) + " " + graph.units.getDistanceLabel(car));
    	}
        
        // Old labels are dropped before the new ones are added. With no car, or after an invalid
        // load, the list stays empty and nothing rotates.
        graph.pendingTasks.clear();

        if(car != null && valid){
            graph.pendingTasks.add(new TotalLabelUpdater(graph, (int) graph.units.toPreferredDistanceKm(car, baseValue)));
            // The delta is the converted spread between the highest and lowest kept readings, with
            // rangeDays passed as the days argument.
            graph.pendingTasks.add(new DeltaLabelUpdater(graph, (int) graph.units.toPreferredDistanceKm(car, maxOdometer - minOdometer), rangeDays));
        }
    }

}
