/*
 * Holds every card definition built by CardRegistry, and filters and orders them for the current
 * car using two private SharedPreferences stores: one maps a card key to on/off, the other maps a
 * card key to its saved position. getOrderedCards and getVisibleCards both finish in sortByOrder,
 * which rereads the order store on each call, and saveOrder rewrites that store as a whole.
 */
package com.obvaza.cards;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CardManager {

    public static final String TAG = "ag";

    /**
     * Card key to integer position, written only by saveOrder in this class.
     */
    private SharedPreferences orderPrefs;

    /**
     * Card key to boolean; a missing key falls back to the card's isDefaultOn.
     */
    private SharedPreferences enabledPrefs;

    private List<CardDefinition> cards;

    public CardManager() {
        Context context = ObvaZaApplication.getInstance();
        this.orderPrefs = context.getSharedPreferences("SharedPrefCardOrder", Context.MODE_PRIVATE);
        this.enabledPrefs = context.getSharedPreferences("SharedPrefCardEnabled", Context.MODE_PRIVATE);

        // Built once per manager; the registry's list order is the fallback order for cards with
        // no saved position.
        cards = CardRegistry.createAllCards();
    }

    public List<CardDefinition> getOrderedCards() {
        // Only return visible, enabled cards, sorted by the saved order.
        Car car = ServiceLocator.getCurrentCarManager().getCar();

        List<CardDefinition> matches = new ArrayList<CardDefinition>();
        for (CardDefinition def : cards) {
            // Skips a card that requires a car when no car is selected, so isVisible is never
            // handed a null car for such cards; otherwise a card must be both visible and switched
            // on.
            if (def.requiresCar() && (!def.requiresCar() || car == null) ||
                    !def.isVisible(car) || !isEnabled(def)) {
                continue;
            }
            matches.add(def);
        }

       return sortByOrder(matches);
    }

    /**
     * Unlike getOrderedCards, this ignores isVisible and the user's on/off preference and asks
     * only isEnabledFor; with no current car it returns an empty list.
     */
    public List<CardDefinition> getVisibleCards() {
        Car car = ServiceLocator.getCurrentCarManager().getCar();

        List<CardDefinition> matches = new ArrayList<CardDefinition>();
        if (car != null) {
            for (CardDefinition def : cards) {
                if (def.isEnabledFor(car)) {
                    matches.add(def);
                }
            }
        }

        return sortByOrder(matches);
    }

    public String getKeyForTitle(String title) {
        for (CardDefinition d : cards) {
            String dt = d.getTitle();
            // The first card whose localized title equals the argument wins; the result is null
            // when none match, including when the argument is null.
            if (dt != null && dt.equals(title)) {
                return d.getKey();
            }
        }

        return null;
    }

    public boolean isEnabled(CardDefinition def) {
        return enabledPrefs.getBoolean(def.getKey(), def.isDefaultOn());
    }

    public void enable(String key) {
        enabledPrefs.edit().putBoolean(key, true).apply();
    }

    public void disable(String key) {
        enabledPrefs.edit().putBoolean(key, false).apply();
    }

    protected List<CardDefinition> sortByOrder(List<CardDefinition> aData) {
        Map<String, Integer> orderMap = loadOrder();
        if (orderMap == null) {
            return aData;
        }

        // Sorts the passed list in place and returns that same list; Collections.sort is stable,
        // so cards with equal or missing positions keep registry order.
        Collections.sort(aData, new OrderComparator(this, orderMap));

        return aData;
    }

    /**
     * Wipes all earlier positions and stores each key's index, e.g. ["b","a"] gives b=0 and a=1;
     * keys left out of the list lose their position and sort last.
     */
    public void saveOrder(List<String> order) {
        SharedPreferences.Editor e = orderPrefs.edit();
        e.clear();
        for (int i = 0; i < order.size(); i++) {
            e.putInt(order.get(i), i);
        }

        // apply updates the in-memory store at once and writes to disk in the background.
        e.apply();
    }

    protected Map<String, Integer> loadOrder() {
        // Every value is expected to be an Integer, which holds as long as only saveOrder writes
        // to this store.
        return (Map<String, Integer>) orderPrefs.getAll();
    }
}
