/*
 * Stand-in for the maker's widget library: one display bean bound to a PLC address. It shows its
 * address and its status, grey while user input is disabled. On a "server" event of the connection
 * it looks its address up in the namespace (a symbol name, or a direct address starting with %)
 * and marks its monitor subscribed, or in error for an unknown variable.
 */
package com.prinofen.factorycast;

import com.prinofen.gde.GraphicalObject;
import com.prinofen.gde.MonitorSupport;
import com.prinofen.vars.VarInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;

public class LiveLabel extends Component implements GraphicalObject
{
	private static final long serialVersionUID = 1L;

	private MonitorRef monitor = new MonitorRef();
	private MonitorSupport support = new MonitorSupport(monitor, this);
	private boolean fInputEnabled;
	private transient CommBean comm;

	public LiveLabel()
	{
		setBackground(Color.white);
		setForeground(Color.black);
		setFont(new Font("Dialog", Font.PLAIN, 12));
		setSize(getPreferredSize());
	}

	public String getAddress()
	{
		return monitor.getAddress();
	}

	public void setAddress(String address)
	{
		monitor.setAddress(address);
		subscribe();
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(120, 24);
	}

	public void enableUserInput()
	{
		fInputEnabled = true;
		repaint();
	}

	public void disableUserInput()
	{
		fInputEnabled = false;
		repaint();
	}

	public boolean isErrorStatus()
	{
		return support.isErrorStatus();
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		if (evt.getPropertyName().equals("server"))
		{
			comm = (evt.getNewValue() != null) ? (CommBean) evt.getSource() : null;
			subscribe();
		}
	}

	public void paint(Graphics g)
	{
		Dimension size = getSize();
		g.setColor(getBackground());
		g.fillRect(0, 0, size.width, size.height);
		g.setColor(fInputEnabled ? getForeground() : Color.gray);
		g.drawRect(0, 0, size.width - 1, size.height - 1);
		String status = monitor.getSubscribeStatus();
		String text = (status.length() > 0) ? getAddress() + ": " + status : getAddress();
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		g.drawString(text, 4, (size.height + fm.getAscent() - fm.getDescent()) / 2);
	}

	/**
	 * Subscribes the address while connected; an empty address is not subscribed, and no error.
	 */
	private void subscribe()
	{
		String address = getAddress();
		if (comm == null || address.length() == 0)
		{
			monitor.setSubscribed(false);
			monitor.setSubscribeStatus("");
		}
		else
		{
			boolean fKnown = address.startsWith("%");
			Enumeration symbols = comm.getVarLookup().getSymbols();
			while (!fKnown && symbols.hasMoreElements())
				fKnown = address.equals(((VarInfo) symbols.nextElement()).getName());
			monitor.setSubscribed(fKnown);
			monitor.setSubscribeStatus(fKnown ? "" : "unknown variable");
		}
		repaint();
	}
}
