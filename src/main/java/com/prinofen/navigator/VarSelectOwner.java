package com.prinofen.navigator;

/**
 * Recipient of the selections and the closing of a VarSelect dialog.
 */
public interface VarSelectOwner
{
	void varSelectionPerformed(VarSelectEvent evt);

	void varSelectClosed();
}
