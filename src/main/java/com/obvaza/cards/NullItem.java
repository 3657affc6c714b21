/*
 * Defines a placeholder card that builds a MyCarsCard and is meant for when no car is given. It
 * has no title or summary and cannot be toggled.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.graph.BaseCard;
import com.obvaza.graph.MyCarsCard;
import com.obvaza.model.Car;

final class NullItem extends CardDefinition {
    NullItem(String key) {
        super(key);
    }

    @Override
    public BaseCard createView(Context context) {
        return new MyCarsCard(context);
    }

    @Override
    boolean isVisible(Car car) {
        //we should only show this if there is no car
        return car == null;
    }

    @Override
    public String getTitle() {
        // Null rather than an empty string, the same as getSummary.
        return null;
    }

    @Override
    boolean isEnabledFor(Car car) {
        return false;
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }


    @Override
    public boolean requiresCar() {
        // Returns false, which fits isVisible, since that is true only when no car is present.
        return false;
    }
}
