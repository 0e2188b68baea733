/*
 * Replacement of the maker's com.prinofen.factorycast.AddressEditor: the editor of a PLC address
 * property, a String (a variable name or a direct address such as %MW10). setValue only keeps the
 * value; its callers (AddressViewPanel) fire the change themselves.
 */
package com.prinofen.factorycast;

import java.beans.PropertyEditorSupport;

public class AddressEditor extends PropertyEditorSupport
{
	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = (String) value;
	}

	public String getAsText()
	{
		return value;
	}

	public void setAsText(String text)
	{
		setValue(text);
		firePropertyChange();
	}

	private String value;
}
