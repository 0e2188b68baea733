/*
 * Replacement of the maker's com.prinofen.misc.SortVector: a Vector sorted by a Compare.
 */
package com.prinofen.misc;

import java.util.Vector;

public class SortVector extends Vector
{
	private Compare compare;

	public SortVector(Compare compare)
	{
		this.compare = compare;
	}

	/**
	 * Sorts the elements by insertion, keeping equal elements in their order.
	 */
	public synchronized void sort()
	{
		for (int i = 1; i < size(); i++)
		{
			Object item = elementAt(i);
			int j = i;
			while (j > 0 && compare.lessThan(item, elementAt(j - 1)))
			{
				setElementAt(elementAt(j - 1), j);
				j--;
			}
			setElementAt(item, j);
		}
	}
}
