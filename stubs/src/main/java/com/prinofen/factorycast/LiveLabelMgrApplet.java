/*
 * Replacement of the maker's com.prinofen.factorycast.LiveLabelMgrApplet: the applet that holds
 * the one connection (CommBean) that the bean applets of a page share.
 */
package com.prinofen.factorycast;

import com.prinofen.misc.GlobalConfig;

import java.applet.Applet;
import java.applet.AppletContext;
import java.util.Enumeration;

public class LiveLabelMgrApplet extends Applet
{
	private static LiveLabelMgrApplet globalMgr;

	private CommBean comm;

	public void init()
	{
		GlobalConfig.setFtpRoot(getParameter("FTP_ROOT"));
		GlobalConfig.setFtpUser(getParameter("FTP_USER"));
		GlobalConfig.setFtpPassword(getParameter("FTP_PASSWORD"));
		GlobalConfig.setLanguage(getParameter("Language"));
		setLocale(GlobalConfig.getLocale());
		comm = new CommBean(getLocale());
		globalMgr = this;
	}

	/**
	 * Connects to the HOST parameter (else the code base host) unless connected, starts polling
	 * and restarts.
	 */
	public void start()
	{
		if (!comm.isConnected())
		{
			String host = getParameter("HOST");
			if (host == null)
				host = getCodeBase().getHost();
			try
			{
				comm.connect(host, true);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		comm.start();
		restart();
	}

	public void stop()
	{
		comm.suspend();
	}

	protected void restart()
	{
		comm.resume();
	}

	public void destroy()
	{
		comm.disconnect();
	}

	public CommBean getCommBean()
	{
		return comm;
	}

	/**
	 * A client bean changed: polling restarts.
	 */
	public void clientModified()
	{
		comm.stop();
		comm.start();
	}

	/**
	 * The manager among the applets of the context, or the global manager for a null context.
	 */
	public static LiveLabelMgrApplet findCommMgr(AppletContext context)
	{
		if (context == null)
			return globalMgr;
		Enumeration applets = context.getApplets();
		while (applets.hasMoreElements())
		{
			Object applet = applets.nextElement();
			if (applet instanceof LiveLabelMgrApplet)
				return (LiveLabelMgrApplet) applet;
		}
		return null;
	}
}
