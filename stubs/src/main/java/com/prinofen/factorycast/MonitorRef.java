/*
 * Replacement of the maker's com.prinofen.factorycast.MonitorRef: a bean's reference to a PLC
 * address it monitors, with its subscription state ("subscribed", "subscribeStatus" events).
 */
package com.prinofen.factorycast;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class MonitorRef implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String address = "";
	private transient boolean fSubscribed;
	private transient String subscribeStatus;
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public String getAddress() { return address; }

	public void setAddress(String address) { this.address = address; }

	public boolean isSubscribed() { return fSubscribed; }

	public void setSubscribed(boolean fSubscribed)
	{
		boolean old = this.fSubscribed;
		this.fSubscribed = fSubscribed;
		changes.firePropertyChange("subscribed", old, fSubscribed);
	}

	/**
	 * Empty when the subscription is good, else the error.
	 */
	public String getSubscribeStatus()
	{
		return (subscribeStatus != null) ? subscribeStatus : "";
	}

	/**
	 * Each subscription's status is reported, also when it equals the last one.
	 */
	public void setSubscribeStatus(String status)
	{
		subscribeStatus = status;
		changes.firePropertyChange("subscribeStatus", null, status);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		changes.addPropertyChangeListener(listener);
	}
}
