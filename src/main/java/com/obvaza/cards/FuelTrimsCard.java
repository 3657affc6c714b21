/*
 * Card definition for a FuelTrimView card, off by default, whose summary and visibility depend on
 * whether the application reports itself as lite.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.FuelTrimView;
import com.obvaza.model.Car;

final class FuelTrimsCard extends CardDefinition {

    FuelTrimsCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleFuelTrims);
    }

    @Override
    public String getSummary() {

        String type = "";
        // Lite builds show the base summary; otherwise a newline and the multi-engine note are
        // appended, giving a two-line summary.
        if(ObvaZaApplication.getInstance().isLite()) {
            type =  getApp().getString(R.string.anchorSummaryFuelTrims);
        } else {
            type = getApp().getString(R.string.anchorSummaryFuelTrims) + "\n" +
                    getApp().getString(R.string.anchorSummaryOBDMultiEngine);
        }

        return type;
    }

    @Override
    boolean isVisible(Car car) {
        // isLite is part of the test, so when it is false the card never reaches getOrderedCards,
        // whatever the user's preference.
        return car.isObdEnabled()
                && ServiceLocator.getCarManager().isUnlistedMake(car) &&
                ObvaZaApplication.getInstance().isLite();
    }

    @Override
    boolean isEnabledFor(Car car) {
        // There is no isLite check here, so getVisibleCards still lists the card for OBD,
        // unlisted-make cars in either mode.
        return car.isObdEnabled()
                && ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new FuelTrimView(context);
    }

    @Override
    boolean isDefaultOn() {
        // Starts off until enable is called with this card's key.
        return false;
    }
}
