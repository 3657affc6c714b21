/*
 * Builds the fuel-cost bars for one calendar year of the selected car off the main thread.
 * doInBackground sums each fuel entry's total price by month, fills twelve columns, trims empty
 * columns at both ends and computes the left-axis range and labels. onPostExecute hands the
 * results to the fragment and shows the year in the title. A false result, from an out-of-range
 * odometer, makes the card show its no-data text.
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

class FuelCostYearTask extends BaseAsyncTask<Void, Void, Boolean> {
    final FuelCostGraphFragment fragment;
    final int year;
    double minValue = 0;
    double maxValue = 0;
    double total = 0;

    final SharedPreferences preferences;
    BaseConsumption dataSet = new BaseConsumption();
    String[] yAxisLabels;
    boolean autoScale;
    float scaleMin;
    float scaleMax;

    FuelCostYearTask(FuelCostGraphFragment fragment, SharedPreferences preferences, int year) {
        this.fragment = fragment;
        this.preferences = preferences;
        this.year = year;
    }

    @Override
    protected Boolean doInBackground(Void... nothing) {
        dataSet.setLabelResId(2131099938);

        // Defaults: auto-scale on, manual bounds zero.
        autoScale = preferences.getBoolean("PrefGraphAutoScale", true);
        scaleMin = preferences.getFloat("PrefGraphScaleMin", 0);
        scaleMax = preferences.getFloat("PrefGraphScaleMax", 0);

        Car car = fragment.carRepository.getSelectedCar();
        List<Fuel> fuels = null;
        // With no selected car, fuels stays null and every column is zero, which the trimming
        // passes then remove.
        if (car != null) {
            fuels = FuelManager.getInstance().getFuelsInYear(car.getCarId(), year,
                    true);
        }

        SparseArray<Double> sumMap = new SparseArray<>();
        List<Integer> monthList = new ArrayList<>();

        if (fuels != null) {
            for (Fuel fuel : fuels) {
                // stop with no data if the odometer is out of range
                if (fuel.getOdometer() < 0 || fuel.getOdometer() > Integer.MAX_VALUE) {
                    return false;
                }
                // Year and month strings go through Integer.parseInt, which throws
                // NumberFormatException on non-numeric text and is not caught here; entries whose
                // parsed year differs from the task's year are skipped.
                int y = Integer.parseInt(fuel.getYear());
                if (y != year) {
                    continue;
                }

                int m = Integer.parseInt(fuel.getMonth());
                if (!monthList.contains(m)) {
                    monthList.add(m);
                }

                // Null means this is the month's first entry. Example: prices 40.0 and 25.5 in
                // month 3 give 65.5 at key 3, drawn as column 2.
                Double sum = sumMap.get(m);

                if (sum == null) {
                    sumMap.put(m, fuel.getTotalPrice());
                } else {
                    sum += fuel.getTotalPrice();
                    sumMap.put(m, sum);
                }
            }
        }

        // Keys 1 to 12 map to columns 0 to 11, with missing months as zero.
        for (int i = 1; i < 13; i++) {
            final Double column = sumMap.get(i);
            double value = column != null ? column : 0;

            if (maxValue < value) {
                maxValue = value;
            }
            total += value;
            dataSet.addValue(i - 1, value);
        }

        // Remove unnecessary empty bar from left
        SparseArray<Double> values = dataSet.getValues();
        for (int i = 0; i < 12; i++) {
            Double item = values.get(i);

            // Leading zero columns are removed up to the first nonzero one; null means the slot is
            // already gone.
            if (item == null || item != 0) {
                break;
            }

            values.remove(i);
        }

        // Remove unnecessary empty bar from right
        for (int i = 11; i >= 0; i--) {
            Double item = values.get(i);

            // Trailing zeros are removed the same way; an all-zero year leaves an empty data set.
            if (item == null || item != 0) {
                break;
            }

            values.remove(i);
        }

        if (autoScale) {
            minValue = 0;
            maxValue = fragment.computeAxisMax(maxValue, 4);
            // All-zero data would give a top of 0, so 1 keeps the axis range nonzero.
            if (maxValue == 0) {
                maxValue = 1;
            }
        } else {
            minValue = scaleMin;
            maxValue = scaleMax;
        }

        // Quarter steps between the bounds: manual bounds 10 and 50 give labels 50, 40, 30, 20 and
        // 10.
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

        // Nothing is updated when the fragment reports that it is not connected.
        if (!fragment.isConnected()) {
            return;
        }

        // The year goes in brackets in the title, which is set before the result check so it
        // appears even with no data.
        fragment.setTitle(fragment.getString(R.string.home_card_title_cost_per) + " [" + String.valueOf(year) + "] ");

        if (!passed) {
            fragment.setRightUpperText(fragment.getString(R.string.graph_no_data));
            return;
        }

        fragment.setXAxisTitle(fragment.getString(R.string.graph_x_axis_title_month));

        fragment.setXAxisMinValue(0);
        fragment.setXAxisMaxValue(12.0);
        // X labels come from getXIntervalForYear, while the rolling task builds them from its year
        // value.
        fragment.setXIntervals(fragment.getXIntervalForYear());
        fragment.setYAxisLeftTitle(fragment.getString(R.string.graph_y_axis_title_cost_per));

        fragment.setYAxisMinValueLeft(minValue);
        fragment.setYAxisMaxValueLeft(maxValue);
        fragment.setYIntervalsLeft(yAxisLabels);
        // The right-hand text is the formatted total followed by the selected currency code.
        fragment.setRightUpperText(fragment.decimalFormat.format(total) + " " + fragment.currencyManager.getSelectedCurrencyCode());

        fragment.updateGraph(dataSet);

        // clear references
        dataSet = null;
    }
}
