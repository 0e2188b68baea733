/*
 * Replacement of the maker's com.prinofen.factorycast.CommBean: the connection to a PLC module.
 * Connecting reads the module's program information (/conf/program.txt) and its namespace through
 * TextFiles; with no host, as in the Web Designer, the namespace is the DatatypeEditor data file.
 * Nothing in this project reads live values, so polling (start/stop, suspend/resume) is connection
 * state with its events ("connected", "started", "suspended"). Server change listeners get a
 * "server" event on connect and disconnect.
 */
package com.prinofen.factorycast;

import com.prinofen.misc.GlobalConfig;
import com.prinofen.misc.TextFiles;
import com.prinofen.namespace.NamespaceFile;
import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.namespace.VerInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Vector;

public class CommBean
{
	private Locale locale;
	private boolean fConnected;
	private boolean fStarted;
	private boolean fSuspended;
	private Server server;
	private VarLookupInterface varLookup;
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private Vector serverListeners = new Vector();

	/**
	 * What connecting learnt of the module.
	 */
	public class Server
	{
		private VerInfo programInfo;

		/**
		 * The program running on the module, null when unknown.
		 */
		public VerInfo getProgramInfo()
		{
			return programInfo;
		}

		/**
		 * True when the namespace was built from the program running on the module.
		 */
		public boolean isSymbolTableOK()
		{
			return programInfo != null && programInfo.equals(varLookup.getVerInfo());
		}
	}

	public CommBean(Locale locale)
	{
		this.locale = locale;
	}

	/**
	 * Connects to the module. A file the module refuses leaves its part unknown; a module that
	 * cannot be reached throws.
	 */
	public synchronized void connect(String host, boolean readSymbols) throws IOException
	{
		Server newServer = new Server();
		String[] namespace = new String[0];
		if (host != null)
		{
			TextFiles files = new TextFiles(host, locale);
			try
			{
				String[] lines = files.get("/conf/program.txt");
				newServer.programInfo = (lines.length > 0) ? VerInfo.parse(lines[0]) : null;
			}
			catch (FileNotFoundException e)
			{
			}
			try
			{
				if (readSymbols)
					namespace = files.get(GlobalConfig.getNamespaceFile());
			}
			catch (FileNotFoundException e)
			{
			}
		}
		else if (readSymbols && DatatypeEditor.getTypePath() != null && DatatypeEditor.getTypeTarget() != null)
		{
			try
			{
				namespace = Files.readAllLines(Paths.get(DatatypeEditor.getTypePath() + DatatypeEditor.getTypeTarget()))
					.toArray(namespace);
			}
			catch (IOException e)
			{
			}
		}
		varLookup = new NamespaceFile(namespace);
		server = newServer;
		setConnected(true);
		fireServerChange();
	}

	public synchronized void disconnect()
	{
		stop();
		resume();
		server = null;
		setConnected(false);
		fireServerChange();
	}

	public synchronized void start()
	{
		if (fConnected)
			setStarted(true);
	}

	public synchronized void stop()
	{
		setStarted(false);
	}

	public synchronized void suspend()
	{
		if (fConnected)
			setSuspended(true);
	}

	public synchronized void resume()
	{
		setSuspended(false);
	}

	/**
	 * No values are polled here, so the delay has no effect.
	 */
	public void setPollingDelay(int delay)
	{
	}

	public boolean isConnected() { return fConnected; }

	public boolean isStarted() { return fStarted; }

	public boolean isSuspended() { return fSuspended; }

	public Server getServer() { return server; }

	/**
	 * The namespace of the module; empty, with no program, when it could not be read.
	 */
	public VarLookupInterface getVarLookup() { return varLookup; }

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		changes.addPropertyChangeListener(listener);
	}

	/**
	 * A listener added while connected is told of the server at once.
	 */
	public synchronized void addServerChangeListener(PropertyChangeListener listener)
	{
		serverListeners.addElement(listener);
		if (fConnected)
			listener.propertyChange(new PropertyChangeEvent(this, "server", null, server));
	}

	public synchronized void removeServerChangeListener(PropertyChangeListener listener)
	{
		serverListeners.removeElement(listener);
	}

	private void fireServerChange()
	{
		PropertyChangeEvent evt = new PropertyChangeEvent(this, "server", null, server);
		Vector listeners = (Vector) serverListeners.clone();
		for (int i = 0; i < listeners.size(); i++)
			((PropertyChangeListener) listeners.elementAt(i)).propertyChange(evt);
	}

	private void setConnected(boolean f)
	{
		fConnected = f;
		changes.firePropertyChange("connected", !f, f);
	}

	private void setStarted(boolean f)
	{
		boolean old = fStarted;
		fStarted = f;
		changes.firePropertyChange("started", old, f);
	}

	private void setSuspended(boolean f)
	{
		boolean old = fSuspended;
		fSuspended = f;
		changes.firePropertyChange("suspended", old, f);
	}
}
