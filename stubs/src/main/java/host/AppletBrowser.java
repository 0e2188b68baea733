/*
 * Stand-in for the web browser that shows the module's pages: fetches a page, runs each of its
 * <applet code width height> with its <param>s in one Frame, with one AppletContext shared by all
 * the applets of the page (code base: the page's folder). Closing the window stops and destroys
 * the applets.
 * Usage: java -cp 'target/classes:target/lib/*' host.AppletBrowser http://127.0.0.1/gde.html
 */
package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletBrowser implements AppletContext
{
	private static final Pattern APPLET = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet>",
		Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern PARAM = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

	private Frame frame;
	private Label status = new Label();
	private Vector applets = new Vector();

	/**
	 * One applet's view of the page: its parameters and the shared context.
	 */
	private class Stub implements AppletStub
	{
		private Map params;
		private URL page;
		private Applet applet;

		Stub(Applet applet, Map params, URL page)
		{
			this.applet = applet;
			this.params = params;
			this.page = page;
		}

		/**
		 * Always true here, whereas a browser's stub is active only between start() and stop().
		 */
		public boolean isActive() { return true; }

		public URL getDocumentBase() { return page; }

		/**
		 * Ignores any codebase attribute of the tag, which a browser uses in place of the page's
		 * folder.
		 */
		public URL getCodeBase()
		{
			try
			{
				return new URL(page, ".");
			}
			catch (Exception e)
			{
				return page;
			}
		}

		public String getParameter(String name) { return (String) params.get(name.toUpperCase()); }

		public AppletContext getAppletContext() { return AppletBrowser.this; }

		public void appletResize(int width, int height) { applet.setSize(width, height); }
	}

	/**
	 * Opens the page in a new window: init() on all its applets, then start() on all.
	 */
	public AppletBrowser(URL page) throws Exception
	{
		InputStream input = page.openStream();
		String html = new String(input.readAllBytes(), StandardCharsets.UTF_8);
		input.close();

		frame = new Frame(page.toString());
		Panel body = new Panel(new FlowLayout(FlowLayout.LEFT));
		frame.add(body, BorderLayout.CENTER);
		frame.add(status, BorderLayout.SOUTH);

		Matcher tag = APPLET.matcher(html);
		while (tag.find())
		{
			Map attributes = attributes(tag.group(1));
			Map params = new HashMap();
			Matcher param = PARAM.matcher(tag.group(2));
			while (param.find())
			{
				Map p = attributes(param.group(1));
				params.put(((String) p.get("NAME")).toUpperCase(), p.get("VALUE"));
			}
			String code = ((String) attributes.get("CODE")).replaceFirst("\\.class$", "");
			// Loads from this program's class path, not from the code base as a browser does.
			Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
			applet.setStub(new Stub(applet, params, page));
			Dimension size = new Dimension(Integer.parseInt((String) attributes.get("WIDTH")),
				Integer.parseInt((String) attributes.get("HEIGHT")));
			applet.setPreferredSize(size);
			applet.setSize(size);
			body.add(applet);
			applets.addElement(applet);
		}

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		for (int i = 0; i < applets.size(); i++)
			((Applet) applets.elementAt(i)).init();
		frame.pack();
		frame.setVisible(true);
		for (int i = 0; i < applets.size(); i++)
			((Applet) applets.elementAt(i)).start();
	}

	/**
	 * Stops and destroys the applets and closes the window.
	 */
	public void close()
	{
		for (int i = 0; i < applets.size(); i++)
			((Applet) applets.elementAt(i)).stop();
		for (int i = 0; i < applets.size(); i++)
			((Applet) applets.elementAt(i)).destroy();
		frame.dispose();
	}

	public Applet getApplet(String name)
	{
		for (int i = 0; i < applets.size(); i++)
		{
			Applet applet = (Applet) applets.elementAt(i);
			// Matches a <param> named NAME, not the <applet> tag's name attribute that a browser
			// matches.
			if (name.equals(applet.getParameter("NAME")))
				return applet;
		}
		return null;
	}

	public Enumeration getApplets()
	{
		return applets.elements();
	}

	/**
	 * Null here, where a browser returns the clip for the URL.
	 */
	public AudioClip getAudioClip(URL url)
	{
		return null;
	}

	public Image getImage(URL url)
	{
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public void showDocument(URL url)
	{
		// Only printed here; a browser opens the document.
		System.out.println("showDocument: " + url);
	}

	public void showDocument(URL url, String target)
	{
		System.out.println("showDocument: " + url + " in " + target);
	}

	public void showStatus(String msg)
	{
		status.setText(msg);
	}

	/**
	 * Streams are neither stored nor returned, unlike a browser's context, which keeps them by
	 * key.
	 */
	public void setStream(String key, InputStream stream)
	{
	}

	public InputStream getStream(String key)
	{
		return null;
	}

	public Iterator getStreamKeys()
	{
		return null;
	}

	/**
	 * The attributes of a tag, names in upper case.
	 */
	private static Map attributes(String text)
	{
		Map attributes = new HashMap();
		Matcher m = ATTRIBUTE.matcher(text);
		while (m.find())
		{
			String value = (m.group(2) != null) ? m.group(2) : (m.group(3) != null) ? m.group(3) : m.group(4);
			attributes.put(m.group(1).toUpperCase(), value);
		}
		return attributes;
	}

	public static void main(String[] args) throws Exception
	{
		new AppletBrowser(new URL(args[0])).frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				System.exit(0);
			}
		});
	}
}
