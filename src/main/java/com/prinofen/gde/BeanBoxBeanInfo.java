/*
 * Describes BeanBox to bean introspection, exposing just four properties (background, width,
 * height, imageName) with display names from GdeStrings.
 */
package com.prinofen.gde;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BeanBoxBeanInfo extends SimpleBeanInfo
{
	private PropertyDescriptor[] pd;

	public PropertyDescriptor[] getPropertyDescriptors() {
		// Built once and cached; if a descriptor throws, the array keeps null slots and is still
		// returned on every later call.
		if (pd == null)
		{
			try
			{
				pd = new PropertyDescriptor[4];

				pd[0] = new PropertyDescriptor("background", BeanBox.class);
				pd[0].setDisplayName(GdeStrings.getString("BACKGROUND"));
				
				pd[1] = new PropertyDescriptor("width", BeanBox.class);
				pd[1].setDisplayName(GdeStrings.getString("WIDTH_PROP"));

				pd[2] = new PropertyDescriptor("height", BeanBox.class);
				pd[2].setDisplayName(GdeStrings.getString("HEIGHT_PROP"));

				pd[3] = new PropertyDescriptor("imageName", BeanBox.class);
				pd[3].setDisplayName(GdeStrings.getString("BK_IMAGE"));
			}
			catch (IntrospectionException e)
			{
				e.printStackTrace();
			}
		}
		return pd;
	}
}
