/*
 * Replacement of the maker's com.prinofen.factorycast.AppletColorTable: colours of applet
 * parameters, an AWT colour name (case ignored) or #RRGGBB.
 */
package com.prinofen.factorycast;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class AppletColorTable
{
	/**
	 * The colour, or null when the text names none.
	 */
	public static Color lookupColor(String name)
	{
		if (name.startsWith("#") && name.length() == 7)
		{
			try
			{
				return new Color(Integer.parseInt(name.substring(1), 16));
			}
			catch (NumberFormatException e)
			{
				return null;
			}
		}
		Field[] fields = Color.class.getFields();
		for (int i = 0; i < fields.length; i++)
		{
			if (fields[i].getType() == Color.class && Modifier.isStatic(fields[i].getModifiers())
				&& fields[i].getName().equalsIgnoreCase(name))
			{
				try
				{
					return (Color) fields[i].get(null);
				}
				catch (IllegalAccessException e)
				{
					return null;
				}
			}
		}
		return null;
	}
}
