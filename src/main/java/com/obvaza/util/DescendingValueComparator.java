/*
 * Orders map entries by value, largest first, by swapping the operands of compareTo.
 */
package com.obvaza.util;

import java.util.Comparator;
import java.util.Map;

class DescendingValueComparator<K, V extends Comparable<V>> implements Comparator<Map.Entry<K, V>> {
    @Override
    public int compare(Map.Entry<K, V> entry, Map.Entry<K, V> entry1) {
        return entry1.getValue().compareTo(entry.getValue());
    }
}
