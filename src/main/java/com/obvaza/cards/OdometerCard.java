/*
 * Card definition for a RealTimeGraphPanel card, on by default, for OBD-enabled cars of an
 * unlisted make.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.RealTimeGraphPanel;
import com.obvaza.model.Car;

final class OdometerCard extends CardDefinition {

    OdometerCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleOdometer);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.anchorSummaryOdometer);
    }

    @Override
    boolean isVisible(Car car) {
        // isVisible and isEnabledFor apply the same two-part test, so the card's presence in the
        // two CardManager lists differs only by the user's on/off preference.
        return car.isObdEnabled()
                && ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    boolean isEnabledFor(Car car) {
        // OBD is checked first, so isUnlistedMake runs only for OBD cars.
        return car.isObdEnabled()
                && ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new RealTimeGraphPanel(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
