/*
 * Presents a list as an Iterable that walks it from last to first without copying it. Each call to
 * iterator starts a new ListIterator at the list's end.
 */
package com.obvaza.object;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ReverseIterable<T> implements Iterable<T>
{

	private final List<T> items;

	public ReverseIterable(List<T> items)
	{
		this.items = items;
	}

	@Override
	public Iterator<T> iterator()
	{
		// Starting at size makes the first previous() return the last element; an empty list
		// yields no elements.
		final ListIterator<T> iter = items.listIterator(items.size());
		return new ReverseIterator<T>(this, iter);
	}

	public static <T> ReverseIterable<T> of(List<T> list)
	{
		return new ReverseIterable<T>(list);
	}

}
