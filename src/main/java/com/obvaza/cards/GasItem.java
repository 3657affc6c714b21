/*
 * Defines a card that builds a FuelCostGraphFragment and is on by default. It shows once the make
 * test passes and the car has any fuel record, and its toggle follows the make test alone.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.FuelCostGraphFragment;
import com.obvaza.model.Car;

final class GasItem extends CardDefinition {
    GasItem(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.gas_title);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.gas_title_summary);
    }

    @Override
    boolean isVisible(Car car) {
        // A single fuel record is enough here, while FuelLogItem needs two. The fuel manager is
        // queried only after the make test passes.
        return ServiceLocator.getCarManager().isUnlistedMake(car)
                && ServiceLocator.getFuelManager().getFuelCount(car.getCarId()) > 0;
    }

    @Override
    boolean isEnabledFor(Car car) {
        // The toggle depends only on the make test, so it can be enabled before any fuel is
        // logged.
        return ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new FuelCostGraphFragment(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
