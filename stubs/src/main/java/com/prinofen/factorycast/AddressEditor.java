/*
 * Replacement of the maker's com.prinofen.factorycast.AddressEditor: the editor of a PLC address
 * property, a String (a variable name or a direct address such as %MW10).
 */
package com.prinofen.factorycast;

import java.beans.PropertyEditorSupport;

public class AddressEditor extends PropertyEditorSupport
{
	public void setAsText(String text)
	{
		setValue(text);
	}
}
