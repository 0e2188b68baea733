package com.prinofen.gde;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class GdeBeanSupport
{
	private static final Toolkit toolkit = Toolkit.getDefaultToolkit();

	public static synchronized Image loadImage(Object beaninfo, String imageName) {
		try {
			// The bean's own class path is tried first; other places are only searched when this
			// returns null.
			InputStream input = beaninfo.getClass().getResourceAsStream(imageName);
			if(input != null) {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				int c;
				while((c = input.read()) >= 0) {
					output.write(c);
				}
				input.close();
				return toolkit.createImage(output.toByteArray());
			}
			// A browser applet has no file system access here, so nothing else is tried.
			if (GdeApplet.m_isApplet) {// take in account resources as a jar archive
				return null;
			} else {// take in account resources as a file system or a jar archive
				GdeApplet applet = GdeApplet.m_applet;
				String fName = applet.sPathWeb+imageName;
				Image img = null;
				// Search order outside a browser is the loose file, then images.zip, then
				// classes/user.jar under the web root; the first match wins.
				if (new File(fName).exists()) img = toolkit.getImage(fName);

				// images stored in the Website zip archive
				if (img==null)
				{
					JarResources jr = new JarResources(applet.sPathWeb+"/images.zip");
					byte[] buf = jr.getResource(imageName);
					if (buf!=null) img = toolkit.createImage(buf);
				}

				// images stored in the user jar
				if (img==null)
				{
					JarResources jr = new JarResources(applet.sPathWeb+"/classes/user.jar");
					byte[] buf = jr.getResource(imageName);
					if (buf!=null) img = toolkit.createImage(buf);
				}
				return img;

			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
