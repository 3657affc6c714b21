/*
 * Defines a card that builds a GasPriceGraph and is on by default, with title and summary read
 * from string resources. It shows only for an owned car that passes the make test and has fuel
 * records.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.GasPriceGraph;
import com.obvaza.model.Car;

final class RepairItem extends CardDefinition {

    RepairItem(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.gas_trend_title);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.gas_trend_summary);
    }

    @Override
    boolean isVisible(Car car) {
        // car.isOwned() is checked first, so for a car that is not owned neither manager is
        // called. One fuel record is enough.
        return car.isOwned() && ServiceLocator.getCarManager().isUnlistedMake(car)
                && ServiceLocator.getFuelManager().getFuelCount(car.getCarId()) > 0;
    }

    @Override
    boolean isEnabledFor(Car car) {
        // The toggle ignores ownership and fuel history and depends only on the make test.
        return ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new GasPriceGraph(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
