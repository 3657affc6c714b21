/*
 * Maps hasNext and next onto hasPrevious and previous so iteration runs backwards. remove deletes
 * the element last returned from the backing list.
 */
package com.obvaza.object;

import java.util.Iterator;
import java.util.ListIterator;

class ReverseIterator<T> implements Iterator<T> {
	final ReverseIterable<T> source;
	final ListIterator<T> listIterator;

	ReverseIterator(ReverseIterable<T> source, ListIterator<T> listIterator) {
		this.source = source;
		this.listIterator = listIterator;
	}

	@Override
	public boolean hasNext() {
		return listIterator.hasPrevious();
	}

	@Override
	public T next() {
		return listIterator.previous();
	}

	@Override
	public void remove() {
		listIterator.remove();
	}
}
