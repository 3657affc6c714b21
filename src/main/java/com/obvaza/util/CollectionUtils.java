/*
 * Copies a list of boxed longs into a primitive array, keeping their order.
 */
package com.obvaza.util;

import java.util.List;

public class CollectionUtils {

    public static long[] toLongArray(List<Long> list) {
        long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
