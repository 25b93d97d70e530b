// Stand-in for db4o's ObjectSet: the result of a query, a list that is also its own iterator.
package com.db4o;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

@SuppressWarnings("serial")
public class ObjectSet<T> extends ArrayList<T> implements Iterator<T> {
	private int position = 0;

	ObjectSet(Collection<T> objects) {
		super(objects);
	}

	@Override
	public boolean hasNext() {
		return position < size();
	}

	@Override
	public T next() {
		return get(position++);
	}
}
