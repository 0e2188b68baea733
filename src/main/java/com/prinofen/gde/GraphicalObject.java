package com.prinofen.gde;

import java.beans.PropertyChangeListener;

/**
 * A bean bound to PLC data. It listens for server changes of the connection and takes user
 * input only while it is enabled.
 */
public interface GraphicalObject extends PropertyChangeListener
{
	void enableUserInput();

	void disableUserInput();

	boolean isErrorStatus();
}
