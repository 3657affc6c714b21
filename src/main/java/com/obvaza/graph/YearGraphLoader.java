/*
 * Builds the single-year unit-price graph off the UI thread. doInBackground takes the selected
 * car's entries for the year and makes one colored series per fuel type, using the day of year as
 * x. It tracks the axis range, the lowest, highest and mean price, and the entry shown by the
 * latest-price overlay. onPostExecute, only while the graph is connected, scales the axes, titles
 * the graph with the year, hands over the series and rebuilds the four overlays in max, min,
 * average, latest order.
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

class YearGraphLoader extends BaseAsyncTask<Void, Void, Boolean> {

    final GasPriceGraph owner;
    final int year;
    /**
     * One series per fuel type, in the order each type first appears in the year's list.
     */
    List<BaseConsumption> seriesList = new ArrayList<>();
    double axisMin;
    double axisMax;
    double totalPrice;
    double averagePrice;
    double maxPrice;
    double minPrice;
    int count;
    Fuel latestFuel;

    YearGraphLoader(GasPriceGraph gasPriceGraph, int year) {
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
        colorTypes.add(2131099654);
        colorTypes.add(2131099808);
        colorTypes.add(2131099809);
        colorTypes.add(2131099810);
        colorTypes.add(2131099811);
        // Passes false where the rolling loader passes true; the resulting order decides which
        // entry becomes latestFuel.
        List<Fuel> fuels = FuelManager.getInstance().getFuelsInYear(owner.carRepository.getSelectedCarId(), year, false);
        List<String> fuelTypes = new ArrayList();
        for (Fuel fuel : fuels) {
            String fuelTypeName = fuel.getGasType();
            if (fuelTypeName != null && !fuelTypes.contains(fuelTypeName)) {
                fuelTypes.add(fuelTypeName);
            }
        }
        for (String fuelTypeName : fuelTypes) {
            List<Fuel> filtered = filterFuelsByName(fuelTypeName, fuels);
            // The n-th type takes the n-th of these seven colors, and types past the seventh
            // repeat the first.
            int colorResId = (Integer) (seriesList.size() < colorTypes.size() ? colorTypes.get(seriesList.size()) : colorTypes.get(0));
            BaseConsumption series = new BaseConsumption();
            series.setUnit(fuelTypeName);
            series.setLabelResId(colorResId);
            if (latestFuel == null && filtered.size() > 0) {
                // Takes the first entry of the first type's list, which is the first typed entry
                // of the year's list.
                latestFuel = filtered.get(0);
            }
            for (Fuel fuel : filtered) {
                double gasPrice = fuel.getPricePerUnit();
                // Logs every entry's date and raw price at debug level, including entries that are
                // not plotted.
                AppLogger.logDebug(GasPriceGraph.TAG, "Date: " + fuel.getDate() + " / UnitPrice: " + gasPrice);
                double displayPrice = owner.units.toDisplayVolumeAlt(gasPrice);
                // A display price below 0 or above Integer.MAX_VALUE ends the load at once with
                // false; earlier types' series stay in seriesList, and onPostExecute still draws
                // them.
                if (displayPrice < 0.0 || displayPrice > 2.147483647E9) {
                    return false;
                }
                // Plots only entries whose year string parses to the requested year and whose date
                // is valid; a non-numeric year string makes parseInt throw NumberFormatException.
                if (Integer.parseInt(fuel.getYear()) == year && fuel.isDateValid()) {
                    // The first plotted price seeds axisMin, because 0 marks it as unset.
                    if (axisMin == 0.0) {
                        axisMin = displayPrice;
                    }
                    // The day of year is used as x without any shift, since this axis covers a
                    // single calendar year.
                    int dayOfYear = owner.getCalendarField(fuel.getDate(), 6);
                    if (displayPrice > axisMax) {
                        axisMax = displayPrice;
                    }
                    if (displayPrice < axisMin) {
                        axisMin = displayPrice;
                    }
                    if (maxPrice < displayPrice) {
                        maxPrice = displayPrice;
                    }
                    // 0 marks minPrice as unset, so the first plotted price seeds it.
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
            }
            seriesList.add(series);
        }
        // With nothing plotted, averagePrice stays at 0, and the average overlay shows its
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
        // Auto scale pads the data range by 0.2 on each side, clamped at 0: 1.35 to 1.80 becomes
        // 1.15 to 2.0.
        if (sharedPref.getBoolean("PrefGraphAutoScale", true)) {
            if (axisMin != 0.0) {
                axisMin -= 0.2;
            }
            if (axisMin < 0.0) {
                axisMin = 0.0;
            }
            axisMax += 0.2;
        } else {
            axisMin = sharedPref.getFloat("PrefGraphScaleMin", 0.0F);
            axisMax = sharedPref.getFloat("PrefGraphScaleMax", 0.0F);
        }
        // The title carries the year in brackets after the base title text.
        owner.setTitle(owner.getString(2131624111) + " [" + String.valueOf(year) + "] ");
        owner.setXAxisTitle(owner.getString(2131624626));
        owner.setXAxisMinValue(0);
        owner.setXAxisMaxValue(365.0);
        // Labels the twelve months of a calendar year, whereas the rolling loader starts its
        // labels at the window's first month.
        owner.setXIntervals(owner.getXIntervalForYear());
        owner.setYAxisLeftTitle(owner.getString(2131624752));
        owner.setYAxisMinValueLeft(axisMin);
        owner.setYAxisMaxValueLeft(axisMax);
        owner.setYIntervalsLeft(new String[]{
                owner.decimalFormat.format(axisMax),
                owner.decimalFormat.format(axisMin + (axisMax - axisMin) * 0.75),
                owner.decimalFormat.format(axisMin + (axisMax - axisMin) * 0.5),
                owner.decimalFormat.format(axisMin + (axisMax - axisMin) * 0.25),
                owner.decimalFormat.format(axisMin)
        });
        owner.updateGraph(seriesList.toArray(new BaseConsumption[seriesList.size()]));
        owner.overlays.clear();
        // Overlays are built only when some typed entry was found; otherwise the list stays empty
        // and no statistic is shown.
        if (latestFuel != null) {
            owner.overlays.add(new MaxPriceOverlay(owner, maxPrice));
            owner.overlays.add(new MinPriceOverlay(owner, minPrice));
            owner.overlays.add(new AveragePriceOverlay(owner, averagePrice));
            owner.overlays.add(new LatestPriceOverlay(owner, latestFuel));
        }
    }
}
