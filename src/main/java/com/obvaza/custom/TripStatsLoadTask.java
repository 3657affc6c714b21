/*
 * Totals every session stored for one car in doInBackground. Then, in onPostExecute, it writes
 * each total into the owning TripSummaryView's labels, converted to the user's units, or writes
 * the unknown string when the total is not positive. The totals live in fields that start at 0 and
 * are only added to.
 */
package com.obvaza.custom;

import com.obvaza.R;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.model.Car;
import com.obvaza.obd.ObdDataStore;
import com.obvaza.obd.SessionRecord;
import com.obvaza.task.BaseAsyncTask;

import java.util.List;

class TripStatsLoadTask extends BaseAsyncTask<Void, Void, Void> {
    final TripSummaryView owner;
    final long carId;
    double totalFuel = 0;
    double totalCost = 0;
    long totalTime = 0;
    double weightedEfficiency = 0;
    long totalDistance = 0;
    double costPerUnit = 0;

    TripStatsLoadTask(TripSummaryView tripSummaryView, long carId) {
        owner = tripSummaryView;
        this.carId = carId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        List<SessionRecord> cars = ObdDataStore.getInstance().getSessionsForCar(carId);

        for (SessionRecord car : cars) {
            // totalCost sums getDistanceTraveled(), and totalDistance below sums
            // getSampledDataSize(), which also weights the engine load.
            totalCost += car.getDistanceTraveled();
            totalFuel += car.getConsumedGallons();
            totalTime += car.getWotDuration();
            // Weighted mean: loads of 40 over 100 samples and 60 over 300 give (4000 + 18000) /
            // 400 = 55 after the division below.
            weightedEfficiency += car.getAvgEngineLoad() * car.getSampledDataSize();
            totalDistance += car.getSampledDataSize();
        }

        // The guard avoids dividing by zero, and costPerUnit then stays 0 and shows as unknown.
        // Example: 300 over 10 gives 30.
        if (totalFuel > 0) {
            costPerUnit = totalCost / totalFuel;
        }

        if (totalDistance > 0) {
            weightedEfficiency /= totalDistance;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        UnitPreferences units = UnitPreferences.getInstance();
        Car car = CurrentCarManager.getInstance().getCar();

        // Each label shows its value only when it is positive, so an empty session list shows
        // unknown everywhere.
        if (totalFuel > 0) {
            owner.fuelView.setText(owner.getContext().getString(R.string.variable_variable,
                    owner.decimalFormat.format(units.toDisplayEconomy(car, totalFuel)),
                    units.getCurrentVolumeLongLabel()));
        } else {
            owner.fuelView.setText(owner.getContext().getString(R.string.unknown));
        }

        if (totalCost > 0) {
            owner.costView.setText(owner.getContext().getString(R.string.variable_variable,
                    owner.decimalFormat.format(units.toPreferredDistanceKm(car, totalCost)), units.getCurrentDistanceLabel()));
        } else {
            owner.costView.setText(owner.getContext().getString(R.string.unknown));
        }

        if (totalTime > 0) {
            // totalTime is the summed getWotDuration(), formatted by DateHelper.
            owner.durationView.setText(DateHelper.getInstance().formatDurationPrecise(totalTime));
        } else {
            owner.durationView.setText(owner.getContext().getString(R.string.unknown));
        }

        if (weightedEfficiency > 0) {
            owner.averageView.setText(owner.getContext().getString(R.string.variable_percent,
                    owner.decimalFormat.format(weightedEfficiency)));
        } else {
            owner.averageView.setText(owner.getContext().getString(R.string.unknown));
        }

        if (costPerUnit > 0) {
            // costPerUnit passes through convertEconomyToDisplay before being formatted with two
            // decimals.
            owner.efficiencyView.setText(owner.getContext().getString(R.string.variable_variable,
                    owner.decimalFormat.format(units.convertEconomyToDisplay(costPerUnit)), units.getCurrentEconomyLabel()));
        } else {
            owner.efficiencyView.setText(owner.getContext().getString(R.string.unknown));
        }
    }
}
