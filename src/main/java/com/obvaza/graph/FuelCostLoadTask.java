/*
 * Builds the rolling-months fuel-cost bars for the selected car off the main thread.
 * doInBackground fetches the car's fuel entries from the last year, sums total price per month
 * bucket, fills twelve columns, trims empty columns at both ends and works out the left-axis range
 * and five labels. onPostExecute then pushes titles, axes, labels, the total and the data set into
 * the fragment. A false result means an invalid odometer was found, and the card shows its no-data
 * text.
 */
package com.obvaza.graph;

import android.content.SharedPreferences;
import android.util.SparseArray;

import com.obvaza.R;
import com.obvaza.application.FuelManager;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.task.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

class FuelCostLoadTask extends BaseAsyncTask<Void, Void, Boolean> {
    final FuelCostGraphFragment fragment;
    final int year;
    final int maxMonth;
    /**
     * Axis range and the sum of all columns are filled in doInBackground and read in
     * onPostExecute.
     */
    double minValue = 0;
    double maxValue = 0;
    double total = 0;
    final SharedPreferences preferences;

    BaseConsumption dataSet = new BaseConsumption();
    /**
     * Five left-axis labels, ordered from top to bottom.
     */
    String[] yAxisLabels;
    boolean autoScale;
    float scaleMin;
    float scaleMax;

    FuelCostLoadTask(FuelCostGraphFragment fragment, SharedPreferences preferences, int year, int maxMonth) {
        this.fragment = fragment;
        this.preferences = preferences;
        this.year = year;
        this.maxMonth = maxMonth;
    }

    @Override
    protected Boolean doInBackground(Void... nothing) {
        dataSet.setLabelResId(2131099938);

        // Defaults: auto-scale on, manual bounds zero.
        autoScale = preferences.getBoolean("PrefGraphAutoScale", true);
        scaleMin = preferences.getFloat("PrefGraphScaleMin", 0);
        scaleMax = preferences.getFloat("PrefGraphScaleMax", 0);

        Car car = fragment.carRepository.getSelectedCar();
        // Stays null when no car is selected, which leaves every column zero.
        List<Fuel> fuels = null;
        if (car != null) {
            fuels = FuelManager.getInstance().getFuelsInLastYear(car.getCarId(), true);
        }

        int newMaxMonth = fragment.dates.previousMonth(year, 11);
        SparseArray<Double> sumMap = new SparseArray<>();
        List<Integer> monthList = new ArrayList<>();

        if (fuels != null) {
            for (Fuel fuel : fuels) {
                // check for valid odometer
                if (!fuel.isValidOdometer()) {
                    // A single invalid odometer aborts the whole load with false, so no partial
                    // graph is drawn.
                    return false;
                }
                int fuelYear = fragment.dates.parseYear(fuel.getDate());
                int minYear;
                // Lower year bound: one below maxMonth when newMaxMonth exceeds 1, otherwise
                // maxMonth itself; entries from older years are skipped.
                if (newMaxMonth > 1) {
                    minYear = maxMonth - 1;
                } else {
                    minYear = maxMonth;
                }
                if (fuelYear < minYear) {
                    continue;
                }
                int m = Integer.parseInt(fuel.getMonth());

                // An entry passes when its year is at least maxMonth or its month is at least
                // newMaxMonth, and then only with a valid date; its price goes into the bucket
                // that previousMonth returns.
                if ((maxMonth <= fuelYear) || (m >= newMaxMonth)) {
                    if (!fuel.isDateValid()) {
                        continue;
                    }
                    int month = fragment.dates.previousMonth(m, newMaxMonth - 1);
                    if (!monthList.contains(month)) {
                        monthList.add(month);
                    }
                    // SparseArray returns null for a missing key, so the first price starts the
                    // bucket's sum and later ones add to it.
                    Double sum = sumMap.get(month);
                    if (sum == null) {
                        sumMap.put(month, fuel.getTotalPrice());
                    } else {
                        sum += fuel.getTotalPrice();
                        sumMap.put(month, sum);
                    }
                }
            }
        }

        // Keys 1 to 12 become columns 0 to 11, with missing months as zero, so maxValue and total
        // cover every month before trimming.
        for (int i = 1; i <= 12; i++) {
            Double column = sumMap.get(i);

            column = column != null ? column : 0;

            if (maxValue < column) {
                maxValue = column;
            }
            total += column;
            dataSet.addValue(i - 1, column);
        }

        // Remove unnecessary empty bar from left
        SparseArray<Double> values = dataSet.getValues();
        for (int i = 0; i < 12; i++) {
            Double item = values.get(i);

            // Stops at the first nonzero column; null means the slot is already gone. Example:
            // sums only in months 3 and 5 drop columns 0 and 1 here and 5 to 11 below, keeping the
            // zero at column 3 between them.
            if (item == null || item != 0) {
                break;
            }

            values.remove(i);
        }

        // Remove unnecessary empty bar from right
        for (int i = 11; i >= 0; i--) {
            Double item = values.get(i);

            // If the left pass removed every column, index 11 is null and this pass ends at once.
            if (item == null || item != 0) {
                break;
            }

            values.remove(i);
        }

        if (autoScale) {
            minValue = 0;
            maxValue = fragment.computeAxisMax(maxValue, 4);
            // All-zero data gives an axis top of 0, so 1 is used to keep the range nonzero.
            if (maxValue == 0) {
                maxValue = 1;
            }
        } else {
            // Manual bounds are used as stored, defaulting to zero.
            minValue = scaleMin;
            maxValue = scaleMax;
        }

        // Labels run from max down to min in quarter steps: min 0 and max 13 give 13, 9.75, 6.5,
        // 3.25 and 0 before formatting.
        yAxisLabels = new String[]{
                fragment.decimalFormat.format(maxValue),
                fragment.decimalFormat.format(minValue + ((maxValue - minValue) * 0.75)),
                fragment.decimalFormat.format(minValue + ((maxValue - minValue) * 0.5)),
                fragment.decimalFormat.format(minValue + ((maxValue - minValue) * 0.25)),
                fragment.decimalFormat.format(minValue)};

        return true;
    }

    @Override
    protected void onPostExecute(Boolean passed) {
        super.onPostExecute(passed);

        // The card is left untouched when the fragment reports that it is not connected.
        if (!fragment.isConnected()) {
            return;
        }

        // The title is set before the result check, so it shows even when there is no data.
        fragment.setTitle(fragment.getString(R.string.home_card_title_cost_per));
        if (!passed) {
            fragment.setRightUpperText(fragment.getString(R.string.graph_no_data));
            return;
        }

        fragment.setXAxisTitle(fragment.getString(R.string.graph_x_axis_title_month));

        fragment.setXAxisMinValue(0);
        fragment.setXAxisMaxValue(12.0);
        // The X range 0 to 12 holds the twelve month columns at indices 0 to 11, labelled from the
        // task's year value.
        fragment.setXIntervals(fragment.buildMonthLabels(year));
        fragment.setYAxisLeftTitle(fragment.getString(R.string.graph_y_axis_title_cost_per));

        fragment.setYAxisMinValueLeft(minValue);
        fragment.setYAxisMaxValueLeft(maxValue);
        fragment.setYIntervalsLeft(yAxisLabels);
        fragment.setRightUpperText(fragment.decimalFormat.format(total) + " " + fragment.currencyManager.getSelectedCurrencyCode());

        fragment.updateGraph(dataSet);

        // clear references
        dataSet = null;
    }
}
