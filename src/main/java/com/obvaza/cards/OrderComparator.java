/*
 * Comparator that orders card definitions by the positions saved in CardManager's order store and
 * places cards with no saved position last.
 */
package com.obvaza.cards;

import java.util.Comparator;
import java.util.Map;

class OrderComparator implements Comparator {
    final CardManager owner;
    /**
     * Raw map of card key to Integer position, as loaded by CardManager.loadOrder.
     */
    final Map order;

    OrderComparator(CardManager owner, Map order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareByOrder((CardDefinition) o, (CardDefinition) o1);
    }

    public int compareByOrder(CardDefinition d1, CardDefinition d2) {

        Integer o1 = (Integer) order.get(d1.getKey());
        Integer o2 = (Integer) order.get(d2.getKey());

        if (o1 != null && o2 != null) {
            // Positions come from saveOrder's list indexes, which are small and non-negative, so
            // the subtraction cannot overflow; e.g. positions 0 and 3 give -3, putting the first
            // card earlier.
            return o1 - o2;
        }
        else if (o1 == null && o2 == null) {
            // Two unsaved cards tie, and the stable sort keeps them in registry order.
            return 0;
        }
        else {
            // Cards without a saved position compare as greater.
            return o1 == null ? 1 : -1;
        }
    }
}
