/*
 * Card definition for a FuelEconomyTrendView card, on by default, whose visibility depends on
 * stored cost, fuel and repair records.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.FuelEconomyTrendView;
import com.obvaza.model.Car;

final class FuelEconomyTrendCard extends CardDefinition {

    FuelEconomyTrendCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleFuelEconomyTrend);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.anchorSummaryFuelEconomyTrend);
    }

    @Override
    boolean isVisible(Car car) {
        // When getAdod() is 0 the card waits for enough data; any other value skips the data
        // checks and needs only an owned car.
        if (car.getAdod() == 0){
            // This branch queries the car, fuel and repair managers by car id on every isVisible
            // call.
            double totalCost = ServiceLocator.getCarManager().getCostPerDay(car.getCarId());
            boolean isFuelDataReady = totalCost > 0;
            int countFuelRecords = ServiceLocator.getFuelManager().getFuelCount(car.getCarId());
            int countRepair = ServiceLocator.getRepairHistoryManager().countByCarId(car.getCarId());
            // Needs more than one record of either kind. For example, a cost per day of 3.2 with
            // one fuel record and two repairs passes, while a cost of 0 fails whatever the counts.
            boolean isMinimumData = (countFuelRecords > 1) || (countRepair > 1);
            return isFuelDataReady && isMinimumData && car.isOwned();
        }
        else {
            return car.isOwned();
        }
    }

    /**
     * Because this returns true, getVisibleCards lists the card for any current car, even one with
     * too little data for isVisible.
     */
    @Override
    boolean isEnabledFor(Car car) {
        // Always enabled.
        return true;
    }

    @Override
    public BaseCard createView(Context context) {
        return new FuelEconomyTrendView(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
