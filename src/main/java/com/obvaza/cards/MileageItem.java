/*
 * Defines a card that builds a CostSummaryCard and is on by default. It has the strictest
 * visibility test of these cards: make, fuel history and both rated mileage figures must all be
 * present.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.CostSummaryCard;
import com.obvaza.model.Car;

final class MileageItem extends CardDefinition {
    MileageItem(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.mileage_cost_title);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.mileage_costs_summary);
    }

    @Override
    boolean isVisible(Car car) {
        // All four tests must pass, in order. For example, two fuel records with city 25 and
        // highway 0 still hide the card, because getHighMpg is not above zero. With one fuel
        // record the mileage getters are never reached.
        return ServiceLocator.getCarManager().isUnlistedMake(car)
                && ServiceLocator.getFuelManager().getFuelCount(car.getCarId()) > 1
                && car.getCityMpg() > 0 && car.getHighMpg() > 0;
    }

    @Override
    boolean isEnabledFor(Car car) {
        // The toggle needs only the make test, even when the mileage figures are missing.
        return ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new CostSummaryCard(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
