/*
 * Card definition for a CarStatsView card, shown for unlisted-make cars and on by default.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.CarStatsView;
import com.obvaza.model.Car;

final class EngineLightsCard extends CardDefinition {

    EngineLightsCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleEngineLights);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.anchorSummaryEngineLights);
    }

    @Override
    boolean isVisible(Car car) {
        // There is no OBD requirement; only isUnlistedMake decides.
        return ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Delegates to isVisible, so changing that rule changes both CardManager lists for this
        // card.
        return isVisible(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new CarStatsView(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
