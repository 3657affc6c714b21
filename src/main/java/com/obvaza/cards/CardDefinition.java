/*
 * Base type for dashboard cards: each subclass supplies a title, a summary, visibility and
 * enablement rules and a view factory. CardManager stores its per-card preferences under the key
 * given to the constructor.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.graph.BaseCard;
import com.obvaza.model.Car;

public abstract class CardDefinition {
    public ObvaZaApplication getApp()
    {
        // Strings are resolved through the application singleton rather than a passed Context, so
        // getTitle and getSummary need no caller-supplied context.
        return ObvaZaApplication.getInstance();
    }

    /**
     * Used by CardManager as the SharedPreferences key for both the on/off flag and the saved
     * position.
     */
    private String key;

    public CardDefinition(String key) {
        this.key = key;
    }


    public String getKey() {
        return key;
    }

    public abstract String getTitle();

    public abstract String getSummary();

    abstract boolean isVisible(Car car);

    abstract boolean isEnabledFor(Car car);

    abstract boolean isDefaultOn();

    public abstract BaseCard createView(Context context);

    /**
     * Returning true makes CardManager.getOrderedCards drop the card whenever no current car is
     * selected.
     */
    public boolean requiresCar() {
        return true;
    }

}
