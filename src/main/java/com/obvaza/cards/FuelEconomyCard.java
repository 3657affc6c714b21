/*
 * Card definition for a FuelEconomyView card, on by default and gated only on the car having OBD
 * enabled.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.FuelEconomyView;
import com.obvaza.model.Car;

final class FuelEconomyCard extends CardDefinition {

    FuelEconomyCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleStats);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.anchorSummaryStats);
    }

    @Override
    boolean isVisible(Car car) {
        // isVisible and isEnabledFor use the same single OBD test, so the card appears in both
        // CardManager lists for exactly the same cars; the ordered list also needs the user's
        // switch.
        return car.isObdEnabled();
    }

    @Override
    boolean isEnabledFor(Car car) {
        return car.isObdEnabled();
    }

    @Override
    public BaseCard createView(Context context) {
        return new FuelEconomyView(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
