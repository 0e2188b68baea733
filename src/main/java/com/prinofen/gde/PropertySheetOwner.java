package com.prinofen.gde;

/**
 * Told when a property dialog closes and when it changed a property.
 */
public interface PropertySheetOwner
{
	void dialogClosed();

	void propertyModified();
}
