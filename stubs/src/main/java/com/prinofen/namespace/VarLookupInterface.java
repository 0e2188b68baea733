/*
 * Replacement of the maker's com.prinofen.namespace.VarLookupInterface: the variables of a
 * namespace and the program it was built from.
 */
package com.prinofen.namespace;

import java.util.Enumeration;

public interface VarLookupInterface
{
	VerInfo getVerInfo();

	/**
	 * The variables, as VarInfo objects.
	 */
	Enumeration getSymbols();
}
