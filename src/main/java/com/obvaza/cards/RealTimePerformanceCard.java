/*
 * Card definition for a SpeedTimingPanel card, off by default, following the same lite-dependent
 * pattern as the other OBD panel cards.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.SpeedTimingPanel;
import com.obvaza.model.Car;

final class RealTimePerformanceCard extends CardDefinition {

    RealTimePerformanceCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleRealTimePerformance);
    }

    @Override
    public String getSummary() {
        String type = "";
        // isLite picks the summary: the plain string in lite mode, otherwise that string plus a
        // newline and the multi-engine note.
        if(ObvaZaApplication.getInstance().isLite()) {
            type =  getApp().getString(R.string.anchorSummaryRealTimePerformance);
        } else {
            type = getApp().getString(R.string.anchorSummaryRealTimePerformance) + "\n" +
                          getApp().getString(R.string.anchorSummaryOBDMultiEngine);
        }

        return type;
    }

    @Override
    boolean isVisible(Car car) {
        // OBD enabled, an unlisted make and lite mode are all needed before getOrderedCards
        // considers the user's switch.
        return car.isObdEnabled()
                && ServiceLocator.getCarManager().isUnlistedMake(car) &&
                ObvaZaApplication.getInstance().isLite();
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Without the lite term, getVisibleCards can include the card in non-lite mode while
        // getOrderedCards cannot.
        return car.isObdEnabled()
                && ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new SpeedTimingPanel(context);
    }

    @Override
    boolean isDefaultOn() {
        // CardManager.isEnabled returns this false until a preference for the key is written.
        return false;
    }
}
