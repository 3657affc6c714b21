/*
 * Runs the same full and partial fill chain as FuelTypeConsumption over a car's whole fill
 * history, but plots only full fills inside the window that starts at prevMonth of startYear - 1.
 * The window is applied after a fill is added to the totals, so getAverage reflects every chained
 * fill, while the chart covers only the window. Min and max are tracked in locals and stored in
 * the fields at the end.
 */
package com.obvaza.consumption;

import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairHistory;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.AppLogger;

import java.util.Calendar;
import java.util.List;

public class RepairAwareConsumption extends BaseConsumption {
    private static final String TAG = FuelTypeConsumption.class.getSimpleName();
    /**
     * Set on an unusable odometer; the walk returns immediately, and the min and max fields keep
     * 0.
     */
    boolean invalid = false;
    double totalCost;
    double totalDistance;
    double maxValue;
    double minValue;
    /**
     * Both are stored before calculate runs, since calculate reads them from fields rather than
     * from parameters.
     */
    int startYear;
    int startMonth;

    public RepairAwareConsumption(final Car car, int startYear, int startMonth) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        calculate(car);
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

    private void calculate(Car car) {
        if (car == null) {
            return;
        }
        final DateHelper dateHelper = getDateUtils();
        List<RepairHistory> repairs = RepairHistoryManager.getInstance().getTireReplacements(car.getCarId());

        double minValue = 0;
        double maxValue = 0;

        double pendingLitres = 0;
        double pendingDistance = 0;

        int prevYear;
        List<Fuel> fuels = getFuels(car);
        Fuel prev = null;
        int prevMonth = dateHelper.previousMonth(startMonth, 11);
        for (Fuel fuel : fuels) {
            if (!fuel.isValidOdometer()) {
                invalid = true;
                return;
            }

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

            double offset = (getSettings().getOffsetAt(fuel.getOdometer(),
                    repairs) + getSettings().getOffsetAt(prev.getOdometer(),
                    repairs)) / 2;
            if (fuel.getFillStatus() == 1) {
                // get the cost the fillup total cost
                double fillCost = getSettings().addPercent(offset,
                        fuel.getOdometer() - prev.getOdometer());

                double val;
                // The totals grow before the date and window checks, so fills skipped below still
                // count toward getAverage.
                totalDistance += pendingLitres + fuel.getLiters();
                totalCost += pendingDistance + fillCost;
                val = totalCost / totalDistance;

                // The totals already include this fill, so pending amounts are cleared and prev
                // moves before skipping it.
                if (!fuel.isDateValid()) {
                    AppLogger.logError(TAG, "Invalid date: " + fuel.toString());
                    pendingDistance = 0;
                    pendingLitres = 0;
                    prev = fuel;
                    continue;
                }

                // set range
                if (minValue == 0) {
                    minValue = val;
                }

                // Min and max are updated before the window test, so fills outside the window also
                // shape them.
                if (val > maxValue) {
                    maxValue = val;
                }

                if (val < minValue) {
                    minValue = val;
                }

                int fillYear = dateHelper.parseYear(fuel.getDate());
                // plusOne is 1 when prevMonth is past January, letting the window reach back into
                // startYear - 1.
                int plusOne = prevMonth > 1 ? 1 : 0;
                // Out-of-window fills still become prev with pending sums cleared, so the next gap
                // is measured from them. The next branch drops months before prevMonth in the
                // window's first year the same way.
                if (fillYear < startYear - plusOne) {
                    pendingDistance = 0;
                    pendingLitres = 0;
                    prev = fuel;
                    continue;
                } else if (fillYear == startYear - plusOne && Integer.parseInt(fuel.getMonth()) < prevMonth) {
                    pendingDistance = 0;
                    pendingLitres = 0;
                    prev = fuel;
                    continue;
                }

                // save result
                int date;
                // Positions follow the same two-segment numbering as RangeConsumption:
                // previous-year fills count from prevMonth, and startYear fills are offset past
                // them.
                if (fillYear < startYear) {
                    date = getDateField(fuel.getDate(), Calendar.DAY_OF_YEAR) -
                            (dateHelper.daysRemainingInYear(fillYear, 1) - dateHelper.daysRemainingInYear(fillYear, prevMonth));
                } else {
                    date = getDateField(fuel.getDate(), Calendar.DAY_OF_YEAR);
                    int daysRemainingInYear = 0;
                    if (prevMonth > 1) {
                        prevYear = fillYear - 1;
                        daysRemainingInYear = dateHelper.daysRemainingInYear(prevYear, prevMonth);
                    }

                    date += daysRemainingInYear;

                    // The first position above 365 stops the walk, which leaves all later fills
                    // out of the totals as well.
                    if (date > 365) {
                        break;
                    }
                }
                double value = getConverter().convertEconomyToDisplay(val);
                addValue(date, value);

                pendingDistance = 0;
                pendingLitres = 0;
            } else {
                // accumulate the fillups if user first fillup empty
                pendingLitres += fuel.getLiters();

                // add the cost of the no-fill fuel price
                pendingDistance += getSettings().addPercent(offset,
                        fuel.getOdometer() - prev.getOdometer());
            }

            prev = fuel;
        }

        this.maxValue = maxValue;
        this.minValue = minValue;
    }
}
