package com.obvaza.custom;

import com.obvaza.graph.BaseCard;

import java.util.Comparator;
import java.util.List;

/**
 * Sorts BaseCard objects by where their tags appear in tagOrder; any other object type fails the
 * cast.
 */
class CardTagComparator implements Comparator {
    final MultiColumnCardContainer container;
    final List tagOrder;

    CardTagComparator(MultiColumnCardContainer container, List tagOrder) {
        this.container = container;
        this.tagOrder = tagOrder;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTagOrder((BaseCard) lhs, (BaseCard) rhs);
    }

    /**
     * Orders the cards by the position of their tags in the tag order.
     *
     * @param card1 The first card.
     * @param card2 The second card.
     *
     * @return The ordering value.
     */
    public int compareByTagOrder(BaseCard card1, BaseCard card2) {
        int firstIndex = tagOrder.indexOf(card1.getTag());
        int secondIndex = tagOrder.indexOf(card2.getTag());

        // If either tag is missing from the order, the first card is placed after the second.
        if (firstIndex == -1 || secondIndex == -1) {
            return 1;
        }

        // With order [A, B, C], cards tagged C and A give 2 - 0 = 2, so C goes after A.
        return firstIndex - secondIndex;
    }
}
