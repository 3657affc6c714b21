/*
 * Card definition for a TireView card, on by default.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.TireView;
import com.obvaza.model.Car;

final class TireCard extends CardDefinition {

    TireCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleTire);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.anchorSummaryTire);
    }

    @Override
    boolean isVisible(Car car) {
        // Appears in the ordered list only for owned cars, while isEnabledFor returning true puts
        // it in getVisibleCards for any current car.
        return car.isOwned();
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Always enabled.
        return true;
    }

    @Override
    public BaseCard createView(Context context) {
        return new TireView(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
