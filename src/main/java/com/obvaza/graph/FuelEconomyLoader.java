/*
 * Computes fuel cost figures for one car off the UI thread and writes them into the panel's text
 * views. doInBackground stores into fields the latest entry's unit price, a mileage statistic,
 * their quotient, and a daily distance, which is the car's own value when positive, otherwise the
 * repository's per-day figure, rounded to a whole number. onPostExecute formats those fields with
 * the current currency and unit labels, but only while the panel is still connected. When the
 * converted mileage or the display unit price is zero it shows fallback strings and hides the rate
 * view.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.task.BaseAsyncTask;

class FuelEconomyLoader extends BaseAsyncTask<Void, Void, Void> {

    final FuelEconomyPanel panel;
    final Car car;
    double distance;
    double cost;
    double unitPrice;
    double consumption;
    long expense;

    FuelEconomyLoader(FuelEconomyPanel fuelEconomyPanel, Car car) {
        super();
        panel = fuelEconomyPanel;
        this.car = car;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // With no fuel entry the raw unit price stays at 0, and onPostExecute then takes the
        // fallback branch.
        Fuel latestFuel = panel.fuelRepository.getLatestFuel(car.getCarId());
        double pricePerUnit;
        if (latestFuel != null) {
            pricePerUnit = latestFuel.getPricePerUnit();
        } else {
            pricePerUnit = 0.0;
        }
        unitPrice = panel.unitFormatter.toDisplayVolumeAlt(pricePerUnit);
        distance = panel.carRepository.getGasMileageStats(car).getMinValue();
        // Mileage divided by unit price gives distance per currency unit: 12.0 / 1.5 = 8.0.
        consumption = distance / pricePerUnit;
        cost = panel.unitFormatter.convertEconomyToDisplay(distance);
        // The average daily distance, as the distance reminder takes it.
        expense = Math.round(panel.unitFormatter.toPreferredDistanceKm(car, car.getAdod() > 0 ? car.getAdod() : panel.carRepository.getCostPerDay(car.getCarId())));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The task can finish after the panel has gone, so views are written only while it is
        // still connected.
        if (!panel.isConnected()) {
            return;
        }
        String currencyCode = panel.currencyManager.getSelectedCurrencyCode();
        String distanceLabel = panel.unitFormatter.getCurrentDistanceLabel();
        String rateLabel = currencyCode + "/" + panel.unitFormatter.getCurrentVolumeLongLabel();
        panel.unitView.setText(rateLabel);
        panel.costView.setText(panel.decimalFormat.format(cost) + panel.unitFormatter.getCurrentEconomyLabel());
        // Either value at 0 means there is no usable price or mileage, so fixed strings replace
        // every figure and the rate line is hidden.
        if (cost == 0.0 || unitPrice == 0.0) {
            panel.economyView.setText(panel.getString(2131624654));
            panel.rateView.setVisibility(View.GONE);
            panel.priceView.setText(panel.getString(2131624655));
            panel.avgView.setText(panel.getString(2131624653));
        } else {
            panel.rateView.setVisibility(View.VISIBLE);
            double converted = panel.unitFormatter.toPreferredDistanceKm(car, consumption);
            panel.economyView.setText(panel.decimalFormat.format(converted) + panel.unitFormatter.getCurrentDistanceLabel() + "/" + currencyCode);
            // The rate line shows the inverse, currency per distance unit: a converted value of
            // 5.0 gives 0.2 under the #.## format.
            panel.rateView.setText(panel.getResources().getString(2131624193, panel.decimalFormat.format(1.0 / converted), currencyCode, distanceLabel));
            panel.priceView.setText(panel.decimalFormat.format(unitPrice) + " " + currencyCode);
            // The daily distance divided by distance per currency gives the currency spent per
            // day: 40 / 5.0 = 8.
            double expenseRate = (double) expense / converted;
            // A daily distance of 0 gives 0 and shows the fallback string.
            if (expenseRate > 0.0) {
                panel.avgView.setText(panel.decimalFormat.format(expenseRate) + " " + currencyCode);
            } else {
                panel.avgView.setText(panel.getString(2131624653));
            }
        }
        // The total line changes only when the rounded daily distance is positive; otherwise it
        // keeps whatever text it had.
        if (expense > 0L) {
            panel.totalView.setText(panel.getFormattedString(2131624703, String.valueOf(expense), distanceLabel));
        }
    }
}
