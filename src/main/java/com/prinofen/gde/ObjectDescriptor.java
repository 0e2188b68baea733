package com.prinofen.gde;

import java.awt.Image;

/**
 * A bean of a palette: its class name, and the label, description and icon of its BeanInfo.
 */
public class ObjectDescriptor
{
	String name;
	String label;
	String desc;
	Image icon;

	ObjectDescriptor(String name)
	{
		this.name = name;
	}
}
