/*
 * Card definition for an EngineGaugeView card, on by default.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.EngineGaugeView;
import com.obvaza.model.Car;

final class ExpensesCard extends CardDefinition {

    ExpensesCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleExpenses);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.anchorSummaryExpenses);
    }

    @Override
    boolean isVisible(Car car) {
        // The ordered list needs both OBD and an unlisted make.
        return car.isObdEnabled()
                && ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Looser than isVisible: getVisibleCards includes this card for any OBD-enabled car. For
        // example, an OBD car whose make isUnlistedMake rejects appears there but not in
        // getOrderedCards.
        return car.isObdEnabled();
    }

    @Override
    public BaseCard createView(Context context) {
        return new EngineGaugeView(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
