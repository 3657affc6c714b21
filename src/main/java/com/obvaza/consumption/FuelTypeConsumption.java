/*
 * Walks a car's fills in fuel-manager order and builds a running ratio. Each full fill adds its
 * litres, plus those of partial fills since the last full one, to totalDistance, and adds the
 * addPercent results for the odometer gaps to totalCost. Only full fills whose year matches
 * fuelType are plotted, by day of year, and drive min and max. The whole computation runs once
 * from the constructor through calculate, which calls the overridable getFuels, so a subclass can
 * change the input list without touching the loop.
 */
package com.obvaza.consumption;

import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairHistory;
import com.obvaza.util.AppLogger;

import java.util.Calendar;
import java.util.List;

public class FuelTypeConsumption extends BaseConsumption {
    private static final String TAG = "g";
    /**
     * Set when a fill has an unusable odometer; calculate then returns at once, keeping any points
     * already added.
     */
    boolean invalid = false;

    /**
     * Cumulative over every chained fill, not only those in the fuelType year, so getAverage
     * covers the whole list read.
     */
    double totalCost;
    double totalDistance;
    /**
     * Compared against each fill's year as text, so it acts as the year to plot.
     */
    int fuelType;

    double maxValue;
    double minValue;

    public FuelTypeConsumption(final Car car, final int fuelType) {
        this.fuelType = fuelType;
        calculate(car);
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
     * Returns 0 when either sum is 0, which includes a car with no full fill after the first
     * anchor.
     */
    public double getAverage() {
        if (totalCost == 0.0 || totalDistance == 0.0) {
            return 0.0;
        }

        return totalCost / totalDistance;
    }

    protected List<Fuel> getFuels(Car car) {
        return FuelManager.getInstance().getFuelsByCarOrder(car.getCarId(), true);
    }

    private void calculate(Car car) {
        if (car == null) {
            return;
        }

        List<RepairHistory> repairs = RepairHistoryManager.getInstance().getTireReplacements(car.getCarId());

        double minValue = 0;
        double maxValue = 0;

        double pendingLitres = 0;
        double pendingDistance = 0;

        Fuel prev = null;
        for (Fuel fuel : getFuels(car)) {
            if (!fuel.isValidOdometer()) {
                invalid = true;
                return;
            }

            // The first full fill becomes the anchor; partial fills before it are dropped.
            if (prev == null) {
                if (fuel.getFillStatus() == 1) {
                    prev = fuel;
                }
                continue;
            }

            // if user missed the prev log data
            if (fuel.hasMissedPrevLog()) {
                // A missed log breaks the chain. Pending partial fills are discarded, and a full
                // fill here restarts it; otherwise the next full fill does.
                prev = fuel.getFillStatus() == 1 ? fuel : null;
                pendingDistance = 0;
                pendingLitres = 0;
                continue;
            }

            // Averages the repair offsets at both ends of the odometer gap, looked up against the
            // tire replacement list.
            double offset = (getSettings().getOffsetAt(fuel.getOdometer(),
                    repairs) + getSettings().getOffsetAt(prev.getOdometer(),
                    repairs)) / 2;
            if (fuel.getFillStatus() == 1) {
                boolean useYear = String.valueOf(fuel.getYear()).equals(String.valueOf(fuelType));
                // get the cost the fillup total cost
                double fillCost = getSettings().addPercent(offset,
                        fuel.getOdometer() - prev.getOdometer());

                // Example: a 10-litre partial fill followed by a 30-litre full fill adds 40 to
                // totalDistance, and both gaps' addPercent results to totalCost.
                totalDistance += pendingLitres + fuel.getLiters();
                totalCost += pendingDistance + fillCost;
                double val = totalCost / totalDistance;
                if (useYear) {
                    // 0 marks an unset minimum, so the first plotted val seeds it.
                    if (minValue == 0) {
                        minValue = val;
                    }
                    if (val > maxValue) {
                        maxValue = val;
                    }
                    if (val < minValue) {
                        minValue = val;
                    }
                }

                int date = getDateField(fuel.getDate(), Calendar.DAY_OF_YEAR);
                double value = getConverter().convertEconomyToDisplay(val);

                // first point also plots the starting fill-up of the same year
                if (getCount() == 0 && String.valueOf(prev.getYear()).equals(String.valueOf(fuelType))) {
                    addValue(getDateField(prev.getDate(), Calendar.DAY_OF_YEAR), value);
                }

                if (useYear) {
                    addValue(date, value);

                    AppLogger.logDebug(TAG, fuel.getDate()+": "+date);
                }

                // The pending amounts are now part of the totals and restart for the next full
                // fill.
                pendingDistance = 0;
                pendingLitres = 0;

            } else {
                // accumulate the fillups if user first fillup empty
                pendingLitres += fuel.getLiters();

                // add the cost of the no-fill fuel price
                pendingDistance += getSettings().addPercent(offset,
                        fuel.getOdometer() - prev.getOdometer());
            }

            // Every processed fill, partial or full, becomes the start of the next odometer gap.
            prev = fuel;
        }

        // The locals are copied only here, so an early return for a bad odometer leaves both
        // fields at 0.
        this.maxValue = maxValue;
        this.minValue = minValue;
    }
}
