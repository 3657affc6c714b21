/*
 * Card definition for a RefuelView card, off by default, shown only for cars that have extra info
 * and at least one warranty figure set.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.RefuelView;
import com.obvaza.model.Car;
import com.obvaza.util.StringUtils;

final class RefuelCard extends CardDefinition {

    RefuelCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleRefuel);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.anchorSummaryRefuel);
    }

    /**
     * Extra info must be non-empty and at least one warranty value positive; e.g. 0 months with a
     * warranty mileage of 36000 passes, while both at zero fails.
     */
    @Override
    boolean isVisible(Car car) {
        // Only if warranty data is set.
        return !StringUtils.isEmpty(car.getExtraInfo())
        && (car.getWarrantyMileage() > 0 || car.getWarrantyMonths() > 0);
    }

    /**
     * Because this returns true, getVisibleCards includes the card for any car, even one without
     * warranty data.
     */
    @Override
    boolean isEnabledFor(Car car) {
        // Always enabled.
        return true;
    }

    @Override
    public BaseCard createView(Context context) {
        return new RefuelView(context);
    }

    @Override
    boolean isDefaultOn() {
        return false;
    }
}
