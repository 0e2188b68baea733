/*
 * Replacement of the maker's com.prinofen.factorycast.SetRef: a bean's reference to a PLC address
 * it writes, with the status of the last write ("status" events).
 */
package com.prinofen.factorycast;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class SetRef implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String address;
	private transient String status;
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public SetRef(String address)
	{
		this.address = address;
	}

	public String getAddress() { return address; }

	public void setStatus(String status)
	{
		String old = this.status;
		this.status = status;
		changes.firePropertyChange("status", old, status);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		changes.addPropertyChangeListener(listener);
	}
}
