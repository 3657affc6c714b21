package com.obvaza.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MapSorter {

    /**
     * Returns the entries of the map sorted by their values, ascending or descending.
     */
    public static <K, V extends Comparable<V>> List<Map.Entry<K, V>> sortByValue(Map<K, V> map, boolean ascending) {
        List<Map.Entry<K, V>> list = new ArrayList<>(map.entrySet());
        Comparator<Map.Entry<K, V>> comparator = ascending
                ? new AscendingValueComparator<K, V>()
                : new DescendingValueComparator<K, V>();
        // Collections.sort is stable, so entries with equal values keep the map's iteration order.
        // A null value throws NullPointerException.
        Collections.sort(list, comparator);
        return list;
    }
}
