/*
 * Card definition for a FuelLevelView card, on by default and gated solely on OBD.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.FuelLevelView;
import com.obvaza.model.Car;

final class ServiceHistoryCard extends CardDefinition {

    ServiceHistoryCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleServiceHistory);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.anchorSummaryServiceHistory);
    }

    @Override
    boolean isVisible(Car car) {
        // Both methods use the same OBD test, so a car without OBD gets this card in neither
        // CardManager list.
        return car.isObdEnabled();
    }

    @Override
    boolean isEnabledFor(Car car) {
        return car.isObdEnabled();
    }

    @Override
    public BaseCard createView(Context context) {
        return new FuelLevelView(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
