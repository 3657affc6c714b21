/*
 * Defines a card that builds a FuelStatsView and is on by default, with title and summary read
 * from string resources. It shows once the make test passes and the car has at least one fuel
 * record.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.FuelStatsView;
import com.obvaza.model.Car;

final class TripItem extends CardDefinition {
    TripItem(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.trip_statistics_title);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.travel_stats_summary);
    }

    @Override
    boolean isVisible(Car car) {
        // One fuel record is enough. The fuel manager is queried only after the make test passes,
        // because && stops at the first false.
        return ServiceLocator.getCarManager().isUnlistedMake(car)
                && ServiceLocator.getFuelManager().getFuelCount(car.getCarId()) > 0;
    }

    @Override
    boolean isEnabledFor(Car car) {
        // The toggle depends only on the make test, so the card can be enabled before any fuel is
        // logged.
        return ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new FuelStatsView(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
