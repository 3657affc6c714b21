/*
 * Plots precomputed per-fill consumption from the fuel manager over the same window as
 * RangeConsumption. Entries are matched to fills by gas id, filtered by year and prevMonth, and
 * placed on a position that continues from the previous year's segment into startYear. Min and max
 * come from the raw consumption, while the plotted values are converted for display.
 */
package com.obvaza.consumption;

import android.support.v4.util.LongSparseArray;

import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.AppLogger;

import java.util.Calendar;
import java.util.List;

public class RangeExtremesConsumption extends BaseConsumption {
    private static final String TAG = "b";

    private double maxValue = 0;
    private double minValue = 0;
    private boolean invalid = false;

    public RangeExtremesConsumption(final Car car, int startYear, int startMonth) {
        calculate(car, startYear, startMonth);
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public boolean isInvalid() {
        return invalid;
    }

    private Fuel findFuel(List<Fuel> fuels, long id) {
        for (Fuel f : fuels) {
            if (f.getGasId() == id) {
                return f;
            }
        }

        return null;
    }

    private void calculate(Car car, int startYear, int startMonth) {
        if (car == null) {
            return;
        }
        List<Fuel> fuels = ServiceLocator.getFuelManager().getCarFuels(car.getCarId());
        LongSparseArray<Double> calculatedConsumption = ServiceLocator.getFuelManager().calculateConsumption(car);

        DateHelper dateHelper = getDateUtils();
        int prevYear;
        // prevMonth is the first month kept from startYear - 1; when it is January (a December
        // start) the window is startYear alone, as in GasPriceGraphLoader.
        int prevMonth = dateHelper.previousMonth(startMonth, 11);
        double minValue = 0;
        double maxValue = 0;

        // Entries are visited in ascending gas id; the break below stops at the first kept entry
        // past position 365 in that order.
        for (int i = 0; i < calculatedConsumption.size(); i++) {
            long key = calculatedConsumption.keyAt(i);
            double consumption = calculatedConsumption.get(key);

            Fuel selected = findFuel(fuels, key);
            if (selected == null) {
                continue;
            }

            // Entries whose fill has an invalid date are logged and left out of min, max and the
            // chart.
            if (!selected.isDateValid()) {
                AppLogger.logError(TAG, "Invalid date: " + selected.toString());
                continue;
            }

            int selectedYear = dateHelper.parseYear(selected.getDate());
            if (selectedYear < startYear - (prevMonth > 1 ? 1 : 0)) {
                continue;
            } else if (selectedYear < startYear && Integer.parseInt(selected.getMonth()) < prevMonth) {
                continue;
            }

            // Min and max are updated before the position check, so an entry that triggers the
            // break still counts in them even though it is not plotted.
            if (minValue == 0) {
                minValue = consumption;
            }
            if (consumption > maxValue) {
                maxValue = consumption;
            }
            if (consumption < minValue) {
                minValue = consumption;
            }

            int date;
            // entry from the year before the start year
            if (selectedYear < startYear) {
                // Same numbering as RangeConsumption: the previous-year segment starts at
                // prevMonth, and startYear entries follow after it.
                date = getDateField(selected.getDate(), Calendar.DAY_OF_YEAR) -
                        (dateHelper.daysRemainingInYear(selectedYear, 1) - dateHelper.daysRemainingInYear(selectedYear, prevMonth));
            } else {
                // entry from the start year, shifted past the previous year's days
                date = getDateField(selected.getDate(), Calendar.DAY_OF_YEAR);
                prevYear = selectedYear - 1;
                date += prevMonth > 1 ? dateHelper.daysRemainingInYear(prevYear, prevMonth) : 0;

                // this date is invalid
                if (date > 365) {
                    break;
                }
            }

            double value = getConverter().convertEconomyToDisplay(consumption);
            addValue(date, value);
        }

        this.maxValue = maxValue;
        this.minValue = minValue;
    }

}
