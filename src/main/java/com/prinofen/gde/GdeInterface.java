package com.prinofen.gde;

/**
 * Services of the editor applet that beans and dialogs may call.
 */
public interface GdeInterface
{
	boolean isEditMode();

	void showDocument(String uri, boolean fNewWindow);

	void loadDisplay(String name);
}
