/*
 * Defines a card that builds a FuelEconomyGraphFragment and is on by default. Its visibility needs
 * both the make test and fuel records for the car, and its toggle depends on the make test alone.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.FuelEconomyGraphFragment;
import com.obvaza.model.Car;

final class FuelLogItem extends CardDefinition {
    FuelLogItem(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.fuel_log_label);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.fuel_log_summary);
    }

    @Override
    boolean isVisible(Car car) {
        // Needs at least two fuel records, not one: a count of 1 keeps it hidden and 2 shows it.
        // The fuel count is queried only when the make test passes, because && stops at the first
        // false.
        return ServiceLocator.getCarManager().isUnlistedMake(car)
                && ServiceLocator.getFuelManager().getFuelCount(car.getCarId()) > 1;
    }

    @Override
    boolean isEnabledFor(Car car) {
        // The toggle uses the same make test as visibility, but it does not need any fuel records.
        return ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new FuelEconomyGraphFragment(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
