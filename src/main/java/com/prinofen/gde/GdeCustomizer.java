package com.prinofen.gde;

import com.prinofen.namespace.VarLookupInterface;

/**
 * The dialog around a bean customizer; gives the customizer the variable lookup.
 */
public interface GdeCustomizer
{
	VarLookupInterface getVarLookup();
}
