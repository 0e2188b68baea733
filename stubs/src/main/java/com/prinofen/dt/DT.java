/*
 * Replacement of the maker's com.prinofen.dt.DT: the PLC data type names, indexed by data type.
 */
package com.prinofen.dt;

public class DT
{
	public static final String[] typeNames = {
		"BOOL", "EBOOL", "BYTE", "WORD", "DWORD", "INT", "DINT", "UINT", "UDINT",
		"REAL", "TIME", "DATE", "TOD", "DT", "STRING", "STRUCT"
	};

	public static final int STRUCT = typeNames.length - 1;

	/**
	 * The index of a type name (case ignored); a name that is no elementary type, such as a
	 * derived type, is structured.
	 */
	public static int typeIndex(String name)
	{
		for (int i = 0; i < typeNames.length; i++)
		{
			if (typeNames[i].equalsIgnoreCase(name))
				return i;
		}
		return STRUCT;
	}
}
