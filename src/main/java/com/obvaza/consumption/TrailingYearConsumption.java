/*
 * Builds a per-day distance-per-gallon series from recorded OBD driving sessions rather than from
 * fill-ups. Sessions are fetched for a text date range from prevMonth of year - 1 through month of
 * year, filtered again by year and month, and placed on the same two-segment day positions as the
 * range classes. Sessions that land on one position are merged by summing their distance and
 * gallons. Min and max are taken afterwards from the merged raw ratios.
 */
package com.obvaza.consumption;

import android.util.SparseArray;

import com.obvaza.model.Car;
import com.obvaza.obd.ObdDataStore;
import com.obvaza.obd.SessionRecord;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.AppLogger;

import java.util.Calendar;
import java.util.List;

public class TrailingYearConsumption extends BaseConsumption {
    private static final String TAG = "e";

    private double maxValue;
    private double minValue;

    private int year;
    private int month;

    public TrailingYearConsumption(final Car car, final int year, final int month) {
        this.year = year;
        this.month = month;

        calculate(car);
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    private void calculate(final Car car) {
        DateHelper dateHelper = DateHelper.getInstance();
        int prevYear;
        int prevMonth = dateHelper.previousMonth(month, 11);
        // The range bounds are plain year-month-day strings, and the end bound always uses day 31.
        List<SessionRecord> recs = ObdDataStore.getInstance().getSessionsInRange(car.getCarId(), (year - 1) + "-" + prevMonth + "-01", year + "-" + month + "-31");

        SparseArray<Double> consumptionArray = new SparseArray<>();
        SparseArray<Double> distanceArray = new SparseArray<>();
        SparseArray<Double> gallonsArray = new SparseArray<>();

        for (SessionRecord rec : recs) {
            // Sessions covering less than 1 unit of distance are ignored, keeping near-empty trips
            // out of the per-day sums.
            if (rec.getDistanceTraveled() < 1) {
                continue;
            }

            String dateStr = DateHelper.getInstance().formatIsoDateMillis(rec.getStartTimestamp());
            int selectedYear = dateHelper.parseYear(dateStr);
            int selectedMonth = dateHelper.parseMonth(dateStr);
            // With a December start (prevMonth January) the window is this year alone.
            if (selectedYear < year - (prevMonth > 1 ? 1 : 0)) {
                AppLogger.logError(TAG, "Out of date range : [" + selectedYear + "/ " + selectedMonth + "]");
                continue;
            } else if (selectedYear < year && selectedMonth < prevMonth) {
                AppLogger.logError(TAG, "Out of date range : [" + selectedYear + "/ " + selectedMonth + "]");
                continue;
            }


            // The session's own average is replaced below by the merged per-position ratio; it is
            // used only in the log message when the position overflows.
            double consumption = rec.getAvgFuelEconomy();

            int date;
            if (selectedYear < year) {
                // session from the previous year: offset from the start month
                date = getDateField(DateHelper.getInstance().formatIsoDateMillis(rec.getStartTimestamp()), Calendar.DAY_OF_YEAR)
                        - (dateHelper.daysRemainingInYear(selectedYear, 1) - dateHelper.daysRemainingInYear(selectedYear, prevMonth));
            } else {
                // session from the current year: shifted past the previous year's days
                date = getDateField(DateHelper.getInstance().formatIsoDateMillis(rec.getStartTimestamp()), Calendar.DAY_OF_YEAR);
                prevYear = selectedYear - 1;
                date += prevMonth > 1 ? dateHelper.daysRemainingInYear(prevYear, prevMonth) : 0;

                // this date is invalid
                if (date > 365) {
                    AppLogger.logError(TAG, "Exceed date limit: [" + consumption + " @ " + selectedYear + "/" + selectedMonth + "]");
                    // Stops reading further sessions at the first position past 365.
                    break;
                }
            }

            // Example: two sessions on one day of 30 and 20 distance using 1 gallon each give 30
            // after the first and 50 / 2 = 25 after the second; addValue then replaces the earlier
            // point for that day.
            Double distance = distanceArray.get(date);
            distanceArray.put(date, distance == null ? rec.getDistanceTraveled() : distance + rec.getDistanceTraveled());

            Double gallons = gallonsArray.get(date);
            gallonsArray.put(date, gallons == null ? rec.getConsumedGallons() : gallons + rec.getConsumedGallons());

            consumption = distanceArray.get(date) / gallonsArray.get(date);
            consumptionArray.put(date, consumption);

            // Converted with the car-aware overload; only the stored chart values are converted,
            // not the ratios used for min and max.
            double value = getConverter().convertEconomyToDisplay(car, consumption);

            addValue(date, value);
        }

        double minValue = 0;
        double maxValue = 0;

        // Min and max use the raw merged ratio of each position, with 0 treated as unset as in the
        // other series.
        for (int i = 0; i < consumptionArray.size(); i++) {
            Double value = consumptionArray.get(consumptionArray.keyAt(i));
            if (value == null) {
                continue;
            }

            if (minValue == 0) {
                minValue = value;
            }

            if (value > maxValue) {
                maxValue = value;
            }

            if (value < minValue) {
                minValue = value;
            }
        }

        this.maxValue = maxValue;
        this.minValue = minValue;
    }
}
