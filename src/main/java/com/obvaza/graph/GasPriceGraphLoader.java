/*
 * Builds the rolling twelve-month unit-price graph off the UI thread. doInBackground takes the
 * selected car's entries from the last year and groups them by fuel type into one series each,
 * with a color from a fixed list. It maps each entry's day of year onto an x position that starts
 * at 0 at the window's first month. Along the way it tracks the axis range, the lowest, highest
 * and mean price, and the most recent typed entry. onPostExecute, only while the graph is
 * connected, sets the axes and labels, hands over the series and rebuilds the four statistic
 * overlays.
 */
package com.obvaza.graph;

import android.content.SharedPreferences;

import com.obvaza.application.FuelManager;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.model.Fuel;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

class GasPriceGraphLoader extends BaseAsyncTask<Void, Void, Boolean> {

    final GasPriceGraph owner;
    final int days;
    final int year;
    /**
     * One series per fuel type, in the order each type first appears in the entry list.
     */
    List<BaseConsumption> seriesList = new ArrayList<>();
    /**
     * Y-axis range in display price units; an axisMin of 0 counts as unset.
     */
    double axisMin;
    double axisMax;
    double totalPrice;
    double averagePrice;
    double maxPrice;
    double minPrice;
    /**
     * Number of plotted entries across all types, used as the divisor for averagePrice.
     */
    int count;
    /**
     * Entry behind the latest-price overlay; while it stays null, no overlays are built at all.
     */
    Fuel latestFuel;

    GasPriceGraphLoader(GasPriceGraph gasPriceGraph, int days, int year) {
        super();
        axisMin = 0.0;
        axisMax = 0.0;
        totalPrice = 0.0;
        averagePrice = 0.0;
        maxPrice = 0.0;
        minPrice = 0.0;
        count = 0;
        latestFuel = null;
        owner = gasPriceGraph;
        this.days = days;
        this.year = year;
    }

    /**
     * Keeps, in list order, the entries whose type equals the name; a null name matches nothing.
     */
    private List<Fuel> filterFuelsByName(String fuelTypeName, List<Fuel> fuels) {
        List<Fuel> filtered = new ArrayList<>();
        for (Fuel fuel : fuels) {
            if (fuelTypeName != null && fuelTypeName.equals(fuel.getGasType())) {
                filtered.add(fuel);
            }
        }
        return filtered;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        List<Integer> colorTypes = new ArrayList();
        colorTypes.add(2131099771);
        colorTypes.add(2131099806);
        colorTypes.add(2131099807);
        colorTypes.add(2131099808);
        colorTypes.add(2131099809);
        colorTypes.add(2131099810);
        colorTypes.add(2131099811);
        List<Fuel> fuels = FuelManager.getInstance().getFuelsInLastYear(owner.carRepository.getSelectedCarId(), true);
        // Month where the window begins. Above 1, the window starts in the year before the given
        // year; at 1, it lies in the given year alone.
        int startMonth = owner.dateFormatter.previousMonth(days, 11);
        List<String> fuelTypes = new ArrayList();
        for (Fuel fuel : fuels) {
            String fuelTypeName = fuel.getGasType();
            if (fuelTypeName != null && !fuelTypes.contains(fuelTypeName)) {
                fuelTypes.add(fuelTypeName);
            }
        }
        for (String fuelTypeName : fuelTypes) {
            List<Fuel> filtered = filterFuelsByName(fuelTypeName, fuels);
            // The n-th type gets the n-th color, and types past the seventh reuse the first color.
            int colorResId = (Integer) (seriesList.size() < colorTypes.size() ? colorTypes.get(seriesList.size()) : colorTypes.get(0));
            BaseConsumption series = new BaseConsumption();
            series.setUnit(fuelTypeName);
            series.setLabelResId(colorResId);
            if (filtered.size() > 0 && (latestFuel == null
                    || fuels.indexOf(filtered.get(filtered.size() - 1)) > fuels.indexOf(latestFuel))) {
                // Keeps the type's last entry only when it comes later in the ascending list, so it
                // ends as the most recent typed entry.
                latestFuel = filtered.get(filtered.size() - 1);
            }
            for (Fuel fuel : filtered) {
                double gasPrice = fuel.getPricePerUnit();
                double displayPrice = owner.units.toDisplayVolumeAlt(gasPrice);
                // A display price below 0 or above Integer.MAX_VALUE ends the load at once with
                // false. The current type's series is dropped, but series already added stay in
                // seriesList and onPostExecute still draws them.
                if (!(displayPrice < 0.0) && !(displayPrice > 2.147483647E9)) {
                    if (fuel.isDateValid()) {
                        int seriesYear = owner.dateFormatter.parseYear(fuel.getDate());
                        // Keeps entries from the window's first year onward: from year - 1 when
                        // startMonth is above 1, otherwise from year.
                        if (seriesYear >= (startMonth > 1 ? year - 1 : year)
                                && (seriesYear >= (startMonth > 1 ? year - 1 : year) || Integer.parseInt(fuel.getMonth()) >= startMonth)) {
                            // The first kept price seeds axisMin, because 0 marks it as unset.
                            if (axisMin == 0.0) {
                                axisMin = displayPrice;
                            }
                            // Shift the day of year so the twelve-month range starts at x = 0
                            int dayOfYear;
                            if (seriesYear < year) {
                                // For an earlier-year entry, the days before startMonth are
                                // subtracted. If daysRemainingInYear gives 365 for month 1 and 275
                                // for month 4, day 91 maps to 91 - 90 = 1.
                                dayOfYear = owner.getCalendarField(fuel.getDate(), 6)
                                        - (owner.dateFormatter.daysRemainingInYear(seriesYear, 1)
                                        - owner.dateFormatter.daysRemainingInYear(seriesYear, startMonth));
                            } else {
                                // For a given-year entry, the earlier year's days from startMonth
                                // onward are added, so it lands after those entries: with 275 such
                                // days, day 1 maps to 276.
                                dayOfYear = owner.getCalendarField(fuel.getDate(), 6)
                                        + (startMonth > 1 ? owner.dateFormatter.daysRemainingInYear(seriesYear - 1, startMonth) : 0);
                                // An x past 365 lies beyond the axis end. The break skips this
                                // type's remaining entries, which come later in the ascending
                                // list, but the series is still added.
                                if (dayOfYear > 365) {
                                    break;
                                }
                            }
                            if (displayPrice > axisMax) {
                                axisMax = displayPrice;
                            }
                            if (displayPrice < axisMin) {
                                axisMin = displayPrice;
                            }
                            if (maxPrice < displayPrice) {
                                maxPrice = displayPrice;
                            }
                            // 0 marks minPrice as unset, so the first kept price seeds it.
                            if (minPrice == 0.0) {
                                minPrice = displayPrice;
                            }
                            if (minPrice > displayPrice) {
                                minPrice = displayPrice;
                            }
                            totalPrice += displayPrice;
                            count++;
                            series.addValue(dayOfYear, displayPrice);
                        }
                    } else {
                        AppLogger.logError(GasPriceGraph.TAG, "Invalid date: " + fuel.toString());
                    }
                } else {
                    return false;
                }
            }
            seriesList.add(series);
        }
        // With no kept entries, averagePrice stays at 0, and the average overlay shows its
        // fallback string.
        if (count > 0) {
            averagePrice = totalPrice / count;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (!owner.isConnected()) {
            return;
        }
        SharedPreferences sharedPref = owner.getGraphSettingSharedPref();
        // Auto scale pads the data range by 0.2 on each side and clamps the low end at 0: prices
        // from 1.35 to 1.80 give an axis from 1.15 to 2.0.
        if (sharedPref.getBoolean("PrefGraphAutoScale", true)) {
            if (axisMin != 0.0) {
                axisMin -= 0.2;
            }
            if (axisMin < 0.0) {
                axisMin = 0.0;
            }
            axisMax += 0.2;
        } else {
            // Fixed scale reads both bounds from preferences, each defaulting to 0 when missing.
            axisMin = sharedPref.getFloat("PrefGraphScaleMin", 0.0F);
            axisMax = sharedPref.getFloat("PrefGraphScaleMax", 0.0F);
        }
        owner.setTitle(owner.getString(2131624111));
        owner.setXAxisTitle(owner.getString(2131624626));
        owner.setXAxisMinValue(0);
        owner.setXAxisMaxValue(365.0);
        // Month labels start at the window's first month, not at January.
        owner.setXIntervals(owner.buildMonthLabels(days));
        owner.setYAxisLeftTitle(owner.getString(2131624752));
        owner.setYAxisMinValueLeft(axisMin);
        owner.setYAxisMaxValueLeft(axisMax);
        // Five labels from top to bottom at quarter steps: 1.15 to 2.0 gives 2.0, 1.7875, 1.575,
        // 1.3625 and 1.15 before formatting.
        owner.setYIntervalsLeft(new String[]{
                owner.decimalFormat.format(axisMax),
                owner.decimalFormat.format(axisMin + (axisMax - axisMin) * 0.75),
                owner.decimalFormat.format(axisMin + (axisMax - axisMin) * 0.5),
                owner.decimalFormat.format(axisMin + (axisMax - axisMin) * 0.25),
                owner.decimalFormat.format(axisMin)
        });
        owner.updateGraph(seriesList.toArray(new BaseConsumption[seriesList.size()]));
        owner.overlays.clear();
        // The order max, min, average, latest is the rotation order, so buildGraphParams shows the
        // maximum first; with no typed entry the list stays empty.
        if (latestFuel != null) {
            owner.overlays.add(new MaxPriceOverlay(owner, maxPrice));
            owner.overlays.add(new MinPriceOverlay(owner, minPrice));
            owner.overlays.add(new AveragePriceOverlay(owner, averagePrice));
            owner.overlays.add(new LatestPriceOverlay(owner, latestFuel));
        }
    }
}
