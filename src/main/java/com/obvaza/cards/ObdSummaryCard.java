/*
 * Card definition for a DataItemView card, off by default.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.DataItemView;
import com.obvaza.model.Car;

final class ObdSummaryCard extends CardDefinition {

    ObdSummaryCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleOBD);
    }

    @Override
    public String getSummary() {

        String type = "";
        // Non-lite apps append the multi-engine note after a newline.
        if(ObvaZaApplication.getInstance().isLite()) {
            type =  getApp().getString(R.string.anchorSummaryOBD);
        } else {
            type =  getApp().getString(R.string.anchorSummaryOBD) + "\n" +
                             getApp().getString(R.string.anchorSummaryOBDMultiEngine);
        }

        return type;
    }

    @Override
    boolean isVisible(Car car) {
        // Requires OBD, an unlisted make and lite mode before the user's switch is even checked.
        return car.isObdEnabled()
                && ServiceLocator.getCarManager().isUnlistedMake(car) &&
                ObvaZaApplication.getInstance().isLite();
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Much looser than isVisible: neither OBD nor lite mode is checked. getVisibleCards
        // therefore includes the card for any unlisted-make car, such as one without OBD that
        // getOrderedCards would skip.
        return ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new DataItemView(context);
    }

    @Override
    boolean isDefaultOn() {
        return false;
    }
}
