/*
 * Card definition for a dashboard card whose view is a MonthlyStatusCard, shown for cars that the
 * car manager reports as an unlisted make and switched on by default.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.MonthlyStatusCard;
import com.obvaza.model.Car;

final class BatteryCard extends CardDefinition {

    BatteryCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleBattery);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.anchorSummaryBattery);
    }

    @Override
    boolean isVisible(Car car) {
        // Visibility rests only on isUnlistedMake, with no OBD test, unlike several sibling cards.
        return  ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Mirrors isVisible, so getOrderedCards and getVisibleCards include this card for the same
        // cars, apart from the user's on/off preference.
        return isVisible(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new MonthlyStatusCard(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
