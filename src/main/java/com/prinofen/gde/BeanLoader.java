/*
 * A worker thread that builds palette descriptors from a bracketed text description, then resolves
 * each listed bean class to its BeanInfo to fill in icon, label and description. run performs both
 * steps only when GdeApplet.m_isApplet is set, and calls topPanel.beanInitDone afterwards even if
 * a step throws. BeanInfo lookups go through a static synchronized cache keyed by
 * "<class>BeanInfo". They try an explicit BeanInfo class first and fall back to Introspector.
 */
package com.prinofen.gde;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class BeanLoader extends Thread
{
	private GdeTopPanel topPanel;
	private Vector palettes;
	private String paletteParam;
	private InputStream is;
	private DataInputStream dis;
	private String ligne;
	/**
	 * Accumulates the file's lines and is never reset, so a second buildPalette call appends to
	 * the earlier text.
	 */
	private String tablo = "";
	/**
	 * Per-palette bean cap, set by a widgetLoadermax section and applied to the sections parsed
	 * after it.
	 */
	private int nbMaxConcat = 0;
	private int indexnbmax = 0;
	/**
	 * File read by buildPalette when m_isApplet is false; set it with setPathFile before that
	 * call.
	 */
	private String PathFile = "tt";



	BeanLoader(GdeTopPanel topPanel, Vector palettes, String paletteParam)
	{
		this.topPanel = topPanel;
		this.palettes = palettes;
		this.paletteParam = paletteParam;
	}

	public void run()
	{
		try
		{
			if (GdeApplet.m_isApplet)
			{
				buildPalette();
				loadBeans();
			}
		}
		finally
		{
			// In finally so the panel is told loading finished even when parsing or loading
			// throws.
			topPanel.beanInitDone();
		}
	}
	public void setPathFile (String Path_File)
	{
		PathFile = Path_File;
	}
	public String getPathFile()
	{
		return PathFile;
	}

	void buildPalette()
{
	PaletteDescriptor pd = null;
	try
	{
		// In applet mode the description comes from the classpath resource /Toolbar.txt.
		if (GdeApplet.m_isApplet)
		{
			is = this.getClass().getResourceAsStream("/Toolbar.txt");
			dis  = new DataInputStream(is);
		}
		else
		{
			is = new FileInputStream(PathFile);
			dis  = new DataInputStream(is);
		}
		ligne = dis.readLine();
		while (ligne != null)
		{
			// Lines are joined with no separator, so a bean name split across lines merges: "ab"
			// from "a" and "b", while "a;" and "b" give "a;b".
			tablo = tablo + ligne;
			ligne = dis.readLine();
		}
		dis.close();
	}
	catch(Exception exc)
	{
		// A read failure is only logged; parsing continues on whatever text was collected.
		System.out.println("Error reading File");
	}
	// The paletteParam given to the constructor is replaced by the file text here.
	paletteParam = tablo; 

	// Splitting on '[' yields one token per section, e.g. "[Basic]a;b[widgetLoadermax]=5" gives
	// "Basic]a;b" and "widgetLoadermax]=5".
	StringTokenizer pals = new StringTokenizer(paletteParam, "[");
	String palette;

	while (pals.hasMoreTokens())
	{
		palette = pals.nextToken();
		int icompteur = 0;
		try
		{
			// A token with no ']' gives index -1, so substring throws and the catch below logs the
			// section and skips it.
			int index = palette.indexOf("]");
			String paletteName = palette.substring(0, index).trim();
			String paletteBeans = palette.substring(index + 1).trim();
			
			// The widgetLoadermax section does not become a palette; its number after '=' sets the
			// cap for sections that follow it.
			if (paletteName.equals("widgetLoadermax") == false)
			{
				pd = new PaletteDescriptor(paletteName);
				StringTokenizer beans = new StringTokenizer(paletteBeans, ";");
				String bean;
				// The cap starts at 0, so palettes before the widgetLoadermax section get no
				// beans. Blank tokens count toward the cap: with "=2", "[P] a; ;b" adds only a.
				while (beans.hasMoreTokens() == true && icompteur < nbMaxConcat)
				{
					icompteur++;
					bean = beans.nextToken().trim();
					if (bean.length() > 0)
					{
						pd.objects.addElement(new ObjectDescriptor(bean));
					}
				}
				// The palette is added even when it ends up with no beans.
				palettes.addElement(pd);
			}
			else
			{
				indexnbmax = palette.indexOf("=");
				String nbmax = palette.substring(indexnbmax + 1).trim();
				// A non-numeric value throws NumberFormatException, which is caught and leaves the
				// previous cap in force.
				nbMaxConcat = Integer.parseInt(nbmax);
			}
		}
		catch (Exception e)
		{
			System.err.println("Syntax error parsing 'PALETTE' parameter: " + palette);
		}
	}
}

	void loadBeans()
	{
		ClassLoader loader = this.getClass().getClassLoader();
		for (int p = 0; p < palettes.size(); ++p)
		{
			PaletteDescriptor pd = (PaletteDescriptor) palettes.elementAt(p);
			for (int j = 0; j < pd.objects.size(); ++j)
			{
				ObjectDescriptor od = (ObjectDescriptor) pd.objects.elementAt(j);

				// Beans whose BeanInfo cannot be resolved are dropped from their palette.
				BeanInfo bi = getBeanInfo(loader, od.name);
				if (bi != null)
				{
					od.icon = bi.getIcon(BeanInfo.ICON_COLOR_32x32);
					BeanDescriptor bd = bi.getBeanDescriptor();
					if (bd != null)
					{
						od.label = bd.getDisplayName();
						od.desc = bd.getShortDescription();
					}
					if (od.label == null)
					{
						// Falls back to the simple class name, e.g. "com.x.Button" becomes
						// "Button".
						od.label = od.name.substring(od.name.lastIndexOf('.') + 1);
					}
				}
				else
				{
					// Decrementing j makes the loop revisit slot j, which now holds the element
					// shifted down, so no entry is skipped.
					pd.objects.removeElementAt(j--);
				}
			}
		}
	}

	/**
	 * Maps BeanInfo class names to resolved BeanInfo objects; failed lookups are not stored, so
	 * they are retried on each call.
	 */
	private static Hashtable beaninfo = new Hashtable();

	/**
	 * Returns null when no BeanInfo or bean descriptor can be obtained.
	 */
	static Class getCustomizerClass(Class beanClass)
{
	BeanInfo bi = getBeanInfo(beanClass);
	if (bi != null)
	{
		BeanDescriptor bd = bi.getBeanDescriptor();
		if (bd != null)
		{
			return bd.getCustomizerClass();
		}
	}
	return null;
}

	public static BeanInfo getBeanInfo(Class beanClass)
	
	{
		return getBeanInfo(beanClass.getClassLoader(), beanClass.getName());
	}

	/**
	 * Static and synchronized, so the shared cache is accessed by one thread at a time across all
	 * callers.
	 */
	public synchronized static BeanInfo getBeanInfo(ClassLoader loader, String beanName)
	{
		String infoName = beanName + "BeanInfo";
		BeanInfo bi = (BeanInfo) beaninfo.get(infoName);
		if (bi == null)
		{
			try
			{
				// A null loader falls back to Class.forName.
				Class c = (loader != null) ? loader.loadClass(infoName) : Class.forName(infoName);
				bi = (BeanInfo) c.newInstance();
				beaninfo.put(infoName, bi);
			}
			catch (ClassNotFoundException ex)
			{
				try
				{
					// Only when no explicit BeanInfo class exists is the bean class itself loaded
					// and introspected; the result is cached under the BeanInfo name so the next
					// lookup hits.
					Class c = (loader != null) ? loader.loadClass(beanName) : Class.forName(beanName);
					bi = Introspector.getBeanInfo(c);
					beaninfo.put(infoName, bi);
				}
				catch (ClassNotFoundException e)
				{
					System.err.println("Unable to find class " + beanName);
				}
				catch (IntrospectionException e)
				{
					System.err.println("Unable to introspect " + beanName + ": " + e.getMessage());
				}
				catch (SecurityException e)
				{
					System.err.println("Security Exception loading " + beanName);
				}
				catch (Exception e)
				{
					System.err.println("Exception loading " + beanName);
					e.printStackTrace();
				}
			}
			catch (Exception ex)
			{
				System.err.println("Exception loading " + infoName);
				ex.printStackTrace();
			}
			catch (Error err)
			{
				// Errors such as failed class linking are logged rather than propagated, and null
				// is returned.
				System.err.println("Error loading " + infoName + ": " + err);
			}
		}
		return bi;
	}
}
