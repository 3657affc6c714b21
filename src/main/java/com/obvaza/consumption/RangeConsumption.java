/*
 * Builds the same running ratio series as FuelTypeConsumption over a window that starts at
 * prevMonth of startYear - 1 and runs into startYear. Fills before the window are dropped before
 * they can anchor the chain, so the totals and getAverage cover only the window. Chart positions
 * continue across the year boundary: previous-year fills are numbered from prevMonth, startYear
 * fills are pushed past them, and the first position above 365 ends the walk.
 */
package com.obvaza.consumption;

import com.obvaza.application.CarManager;
import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairHistory;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.AppLogger;

import java.util.Calendar;
import java.util.List;

public class RangeConsumption extends BaseConsumption {
    private static final String TAG = "h";
    /**
     * Set when a fill has an unusable odometer; the walk then returns before min and max are
     * stored.
     */
    boolean invalid = false;

    double totalCost;
    double totalDistance;

    double maxValue;
    double minValue;

    public RangeConsumption(final Car car, int startYear, int startMonth) {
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

    public double getAverage() {
        if (totalCost == 0.0 || totalDistance == 0.0) {
            return 0.0;
        }

        return totalCost / totalDistance;
    }

    protected List<Fuel> getFuels(Car car) {
        return FuelManager.getInstance().getFuelsByCarOrder(car.getCarId(), true);
    }

    private void calculate(Car car, int startYear, int startMonth) {
        if (car == null) {
            return;
        }

        final CarManager carManager = getSettings();
        final DateHelper dateHelper = getDateUtils();

        double minValue = 0;
        double maxValue = 0;

        double pendingLitres = 0;
        double pendingDistance = 0;

        // prevMonth is the first month kept from startYear - 1; when it is January (a December
        // start) the window is startYear alone, as in GasPriceGraphLoader.
        int prevMonth = dateHelper.previousMonth(startMonth, 11);
        List<RepairHistory> repairs = RepairHistoryManager.getInstance().getTireReplacements(car.getCarId());
        List<Fuel> fuels = getFuels(car);
        Fuel prev = null;
        for (Fuel fuel : fuels) {
            // Cannot compute for invalid fuels
            if (!fuel.isValidOdometer()) {
                invalid = true;
                return;
            }

            // Date cannot be computed as well
            if (!fuel.isDateValid()) {
                AppLogger.logError(TAG, "Invalid date: " + fuel.toString());
                // The fill is skipped without becoming prev, so the next odometer gap spans across
                // it.
                continue;
            }

            int fuelYear = dateHelper.parseYear(fuel.getDate());
            // Example with prevMonth 7: years before startYear - 1 are skipped, and fills from
            // startYear - 1 pass only from month 7 on. With prevMonth 1, only startYear passes.
            if (fuelYear < startYear - (prevMonth > 1 ? 1 : 0)) {
                continue;
            } else if (fuelYear < startYear && Integer.parseInt(fuel.getMonth()) < prevMonth) {
                continue;
            }


            // The first full fill inside the window becomes the anchor.
            if (prev == null) {
                if (fuel.getFillStatus() == 1) {
                    prev = fuel;
                }
                continue;
            }

            // if user missed the prev log data
            if (fuel.hasMissedPrevLog()) {
                prev = fuel.getFillStatus() == 1 ? fuel : null;
                pendingDistance = 0;
                pendingLitres = 0;
                continue;
            }

            double offset = (carManager.getOffsetAt(fuel.getOdometer(), repairs) +
                    carManager.getOffsetAt(prev.getOdometer(), repairs)) / 2;
            if (fuel.getFillStatus() == 1) {
                // get the cost the fillup total cost
                double fillCost = carManager.addPercent(offset,
                        fuel.getOdometer() - prev.getOdometer());

                totalDistance += pendingLitres + fuel.getLiters();
                totalCost += pendingDistance + fillCost;
                double val = totalCost / totalDistance;

                int date;
                // For startYear - 1, subtracts the gap that daysRemainingInYear reports between
                // January and prevMonth, so this segment is numbered from prevMonth instead of
                // from January.
                if (fuelYear < startYear) {
                    date = getDateField(fuel.getDate(), Calendar.DAY_OF_YEAR) -
                            (dateHelper.daysRemainingInYear(fuelYear, 1) - dateHelper.daysRemainingInYear(fuelYear, prevMonth));
                } else {
                    date = getDateField(fuel.getDate(), Calendar.DAY_OF_YEAR);
                    // startYear fills are shifted by the previous year's days from prevMonth on,
                    // so they plot after the earlier segment.
                    int daysRemainingInYear = prevMonth > 1 ? dateHelper.daysRemainingInYear(fuelYear - 1, prevMonth) : 0;

                    date += daysRemainingInYear;

                    // break ends the whole loop, so later fills are never read, and min and max
                    // keep what was gathered so far.
                    if (date > 365) {
                        break;
                    }
                }

                // Compute for range
                if (minValue == 0) {
                    minValue = val;
                }
                // Min and max cover only plotted fills, because the position break comes before
                // this point.
                if (val > maxValue) {
                    maxValue = val;
                }
                if (val < minValue) {
                    minValue = val;
                }

                double value = getConverter().convertEconomyToDisplay(val);
                addValue(date, value);


                pendingDistance = 0;
                pendingLitres = 0;
            } else {
                // accumulate the fillups if user first fillup empty
                pendingLitres += fuel.getLiters();

                // add the cost of the no-fill fuel price
                pendingDistance += carManager.addPercent(offset,
                        fuel.getOdometer() - prev.getOdometer());
            }

            prev = fuel;
        }

        this.maxValue = maxValue;
        this.minValue = minValue;
    }
}
