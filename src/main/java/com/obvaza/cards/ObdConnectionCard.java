package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.WarningCard;
import com.obvaza.graph.WarningType;
import com.obvaza.model.Car;

/**
 * The registry keys this card by WarningCard.TAG, the same class that supplies the warning
 * test.
 */
final class ObdConnectionCard extends CardDefinition {

    ObdConnectionCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleAdOBD);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.anchorSummaryAdOBD);
    }

    @Override
    boolean isVisible(Car car) {
        // Shown whenever WarningCard reports any warning type other than NONE for the car.
        return  WarningCard.getWarningType(car) != WarningType.NONE;
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Always enabled.
        return true;
    }

    @Override
    public BaseCard createView(Context context) {
        return new WarningCard(context);
    }

    @Override
    boolean isDefaultOn() {
        // On by default, so warnings appear unless the user disables the card.
        return true;
    }
}
