package com.prinofen.gde;

import java.util.Vector;

/**
 * A named palette and its ObjectDescriptors.
 */
public class PaletteDescriptor
{
	String name;
	Vector objects = new Vector();

	PaletteDescriptor(String name)
	{
		this.name = name;
	}
}
