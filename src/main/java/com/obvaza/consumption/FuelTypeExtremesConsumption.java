/*
 * Plots per-fill consumption for one year from values the fuel manager precomputes for the whole
 * car, instead of accumulating totals itself. Each map entry is keyed by a fill's gas id and is
 * matched back to that fill to get its year and date. Only fills from the given year are plotted
 * by day of year and counted in min and max.
 */
package com.obvaza.consumption;

import android.support.v4.util.LongSparseArray;

import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;

import java.util.Calendar;
import java.util.List;

public class FuelTypeExtremesConsumption extends BaseConsumption {
    public static final String TAG = "c";

    private double maxValue = 0;
    private double minValue = 0;
    private boolean invalid = false;

    public FuelTypeExtremesConsumption(final Car car, int year) {
        calculate(car, year);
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

    /**
     * Linear search by gas id; returns null when no fill has that id, and each lookup scans the
     * list again.
     */
    private Fuel findFuel(List<Fuel> fuels, long id) {
        for (Fuel f : fuels) {
            if (f.getGasId() == id) {
                return f;
            }
        }

        return null;
    }

    private void calculate(Car car, int year) {
        if (car == null) {
            return;
        }
        List<Fuel> fuels = ServiceLocator.getFuelManager().getCarFuels(car.getCarId());
        LongSparseArray<Double> calculatedConsumption = ServiceLocator.getFuelManager().calculateConsumption(car);

        double minValue = 0;
        double maxValue = 0;

        // LongSparseArray keys come in ascending order, so entries are visited by gas id.
        for (int i = 0; i < calculatedConsumption.size(); i++) {
            long key = calculatedConsumption.keyAt(i);
            double consumption = calculatedConsumption.get(key);

            Fuel selected = findFuel(fuels, key);
            // Consumption for a fill missing from getCarFuels is skipped.
            if (selected == null) {
                continue;
            }

            // All fillups in this year?
            boolean useYear = String.valueOf(selected.getYear()).equals(String.valueOf(year));
            if (useYear) {
                if (minValue == 0) {
                    minValue = consumption;
                }

                if (consumption > maxValue) {
                    maxValue = consumption;
                }

                if (consumption < minValue) {
                    minValue = consumption;
                }
            }

            // The date and display value are computed for every entry, but only entries from the
            // year are added.
            int date = getDateField(selected.getDate(), Calendar.DAY_OF_YEAR);
            double value = getConverter().convertEconomyToDisplay(consumption);
            if (useYear) {
                addValue(date, value);
            }
        }

        this.maxValue = maxValue;
        this.minValue = minValue;
    }

}
