/*
 * Orders map entries by their values' natural order, smallest first; keys play no part.
 */
package com.obvaza.util;

import java.util.Comparator;
import java.util.Map;

class AscendingValueComparator<K, V extends Comparable<V>> implements Comparator<Map.Entry<K, V>> {
    @Override
    public int compare(Map.Entry<K, V> entry, Map.Entry<K, V> entry1) {
        return entry.getValue().compareTo(entry1.getValue());
    }
}
