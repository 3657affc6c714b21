/*
 * Card definition for a VoltageView card; unlike its OBD panel siblings, it is on by default.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.VoltageView;
import com.obvaza.model.Car;

final class VoltageCard extends CardDefinition {

    VoltageCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleVoltage);
    }

    @Override
    public String getSummary() {
        String type = "";

        // Lite mode shows the single voltage summary; full mode appends a newline and the
        // multi-engine note.
        if(ObvaZaApplication.getInstance().isLite()) {
            type =  getApp().getString(R.string.anchorSummaryVoltage);
        } else {
            type = getApp().getString(R.string.anchorSummaryVoltage) + "\n" +
                    getApp().getString(R.string.anchorSummaryOBDMultiEngine);
        }

        return type;
    }

    @Override
    boolean isVisible(Car car) {
        // The lite requirement means the card never appears in getOrderedCards when isLite is
        // false, even though it defaults to on.
        return car.isObdEnabled()
                && ServiceLocator.getCarManager().isUnlistedMake(car) &&
                ObvaZaApplication.getInstance().isLite();
    }

    @Override
    boolean isEnabledFor(Car car) {
        // getVisibleCards uses this test, which does not depend on lite mode.
        return car.isObdEnabled()
                && ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new VoltageView(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
