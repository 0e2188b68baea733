/*
 * Replacement of the maker's com.prinofen.misc.Compare: the ordering SortVector sorts by.
 */
package com.prinofen.misc;

public interface Compare
{
	boolean lessThan(Object lhs, Object rhs);

	boolean lessThanOrEqual(Object lhs, Object rhs);
}
