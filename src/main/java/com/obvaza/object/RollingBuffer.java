package com.obvaza.object;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Keeps the last capacity items added; adding to a full buffer drops the oldest.
 */
public class RollingBuffer<T> implements Iterable<T> {

    private final int capacity;
    private final ArrayDeque<T> items = new ArrayDeque<>();

    public RollingBuffer(int capacity) {
        this.capacity = capacity;
    }

    public void add(T item) {
        if (items.size() == capacity) {
            items.removeFirst();
        }
        items.addLast(item);
    }

    public int size() {
        return items.size();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
