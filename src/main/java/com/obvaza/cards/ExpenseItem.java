/*
 * Defines a card that builds an OdometerGraph view and is on by default, with title and summary
 * read from string resources through getApp(). The key given to the constructor is passed
 * unchanged to CardDefinition.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.OdometerGraph;
import com.obvaza.model.Car;

final class ExpenseItem extends CardDefinition {
    ExpenseItem(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.odometer_item);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.odometer_card_summary);
    }

    @Override
    boolean isVisible(Car car) {
        // The card shows only once the car has at least one recorded event, so a count of zero
        // hides it.
        return CarManager.getInstance().countCarEvents(car.getCarId()) > 0;
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Whether the user may switch the card on or off depends only on the isUnlistedMake test.
        return ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new OdometerGraph(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
