/*
 * Replacement of the maker's namespace reader: a VarLookupInterface over the lines of a namespace
 * text file. The first line is the program, "name version date"; each other line a variable,
 * "name;address;type;comment;group;networkAddress" with the trailing fields optional; lines
 * starting with # are ignored.
 */
package com.prinofen.namespace;

import com.prinofen.dt.DT;
import com.prinofen.vars.SymbolItem;

import java.util.Enumeration;
import java.util.Vector;

public class NamespaceFile implements VarLookupInterface
{
	private VerInfo verInfo;
	private Vector symbols = new Vector();

	public NamespaceFile(String[] lines)
	{
		boolean fFirst = true;
		for (int i = 0; i < lines.length; i++)
		{
			String line = lines[i].trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			if (fFirst)
			{
				verInfo = VerInfo.parse(line);
				fFirst = false;
				continue;
			}
			String[] fields = line.split(";", -1);
			if (fields.length < 3)
				continue;
			symbols.addElement(new SymbolItem(fields[0].trim(), fields[1].trim(), DT.typeIndex(fields[2].trim()),
				field(fields, 3), group(fields), field(fields, 5)));
		}
	}

	public VerInfo getVerInfo()
	{
		return verInfo;
	}

	public Enumeration getSymbols()
	{
		return symbols.elements();
	}

	private static String field(String[] fields, int i)
	{
		return (i < fields.length) ? fields[i].trim() : "";
	}

	private static String group(String[] fields)
	{
		String group = field(fields, 4);
		return (group.length() > 0) ? group : null;
	}
}
