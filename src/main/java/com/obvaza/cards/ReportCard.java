/*
 * Card definition for a FuelTrimPanel card, on by default.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.FuelTrimPanel;
import com.obvaza.model.Car;

final class ReportCard extends CardDefinition {

    ReportCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleReport);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.anchorSummaryReport);
    }

    @Override
    boolean isVisible(Car car) {
        // Visibility needs only OBD, so getOrderedCards can show the card for any OBD car.
        return car.isObdEnabled();
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Stricter than isVisible: getVisibleCards also requires an unlisted make, the reverse of
        // ExpensesCard.
        return car.isObdEnabled()
                && ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new FuelTrimPanel(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
