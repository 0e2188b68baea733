package com.prinofen.gde;

import com.prinofen.factorycast.LiveLabelMgrApplet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *	This Applet serves as a pooling manager for instances of Bean objects from
 *	a specified library, to be used by other Bean Applets on the same page.
 *	In read-write mode this Applet displays a key icon that allows the user to
 *	enter a password, which is then passed on to all registered Bean Applets.
 */
public class LiveBeanMgrApplet extends LiveLabelMgrApplet {
	/**
	 * The leading "/" resolves the icon from the classpath root, not from this class's package.
	 */
	private static final String KEY_ICON_NAME = "/key.gif";

	private boolean fInitDone;
	private boolean fPasswordEnabled;
   	private boolean fPasswordOK;
    private Image icon;
    private GdeDisplayList gdtFiles;
	/**
	 * LiveBeanApplets register here while the click listener enumerates the list.
	 */
	private Vector listeners = new Vector();
    /**
     * libraries are keyed by library name; prototypes by libName + beanName.
     */
    private Hashtable libraries = new Hashtable();
	private Hashtable prototypes = new Hashtable();


// ----------------------------------------------------------------------------
// Applet life-cycle methods.
// ----------------------------------------------------------------------------

	/**
	 *	Applet initialization method.
	 */
	public void init() {
		super.init();

		String mode = getParameter("MODE");
		// Only MODE=READWRITE, in any letter case, enables the password key; a missing or
		// different value means read-only.
		fPasswordEnabled = (mode != null) ? mode.equalsIgnoreCase("READWRITE") : false;

		if (fPasswordEnabled) {
			// AUTO_LOGIN takes effect only in read-write mode, where it starts with the password
			// already accepted.
			String auto = getParameter("AUTO_LOGIN");
			if (auto != null && auto.equalsIgnoreCase("TRUE"))
				fPasswordOK = true;
		}

		try {
			// Connect to the GDE system running on the Web host
			gdtFiles = new GdeDisplayList(getLocale());
			// Connects to the host the applet was loaded from.
			gdtFiles.connect(getCodeBase().getHost());
		}
		catch (IOException e) {
			// Mark the failure with a magenta background
			setBackground (Color.magenta);
			e.printStackTrace();
		 }

		// Done with initialization; wake up any waiting getInstance() calls
		synchronized (this) {
			// Set even when the connection failed, so waiting getInstance calls proceed instead of
			// blocking forever.
			fInitDone = true;
			notifyAll();
		}
	}

	/**
	 *	Applet termination method.
	 */
	public void destroy() {
		gdtFiles.disconnect();
 		fPasswordEnabled = false;
		super.destroy();
	}

	/**
	*	Applet restart method.  Establishes the key icon for the user to click.
	*/
	protected void restart() {
		super.restart();
	   	// The icon check makes restart() install the cursor and mouse listener only once, however
	   	// often it runs.
	   	if (icon == null && fPasswordEnabled) {
	    	// Create key icon for the user to click to enter the password.
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	   		addMouseListener(new ClickListener());
			icon = getImage(getClass().getResource(KEY_ICON_NAME));
			repaint();
		}
	}


	/**
	 * Paints the key icon, if any.
	 */
	public void paint(Graphics g) {
		if (icon != null)
			g.drawImage(icon, 0, 0, this);
	}

	/**
	 *	Method to return current password status (OK or not).
	 */
	boolean isPasswordOK() {
		return (fPasswordOK);
	}


// ----------------------------------------------------------------------------
// Password listener methods.
// ----------------------------------------------------------------------------

	/**
	 * Allow LiveBeanApplet objects to register for changes in password status.
	 */
	void addPasswordListener(LiveBeanApplet applet) {
		// Duplicates are ignored, so an applet started several times is notified once per change.
		if (!listeners.contains(applet))
			listeners.addElement(applet);
	}

	/**
	 * LiveBeanApplet objects unregister when they are destroyed.
	 */
	void removePasswordListener(LiveBeanApplet applet) {
		listeners.removeElement(applet);
	}

// ----------------------------------------------------------------------------
// Bean instance management
// ----------------------------------------------------------------------------


	/**
	 *	Instantiate a Bean by taking a Bean from the appropriate library.  That is,
	 *	load (or reuse) the specified Bean library, find the specified Bean, keep a
	 *	serialized prototype of it, and then provide the requesting
	 *	<code>LiveBeanApplet</code> with a unique <code>Wrapper</code> object that
	 *	contains a unique copy of the Bean.
	 *
	 *	@return the unique <code>Wrapper</code> object that is ready to be connected
	 *	to a communications channel, or <code>null</code> if the Bean can't be found.
	 */
	synchronized Wrapper getInstance(String libName, String beanName) {
		// wait() releases this monitor so init() can enter its synchronized block and set
		// fInitDone. Interrupts are ignored and the wait continues.
		if (libName == null || beanName == null)
			return null;

		// Wait for initialization just in case this method is called before
  		// init() is finished.
		while (!fInitDone)
			try { wait(); }
			catch (InterruptedException e) { }

		// We may already have a prototype for the requested Bean.
		byte [] prototype = (byte [])prototypes.get(libName + beanName);
		// Only the serialized prototype is cached; every caller gets a fresh copy, so no two
		// Wrappers share a Bean.
		if (prototype == null) {
			// No prototype yet for the requested Bean instance.  Let's go find it.

			// First, see if we even had loaded the library yet.
			BeanBox lib = (BeanBox)libraries.get(libName);

			// A library that fails to load is not stored, so a later request tries loading it
			// again.
			if (lib == null) {
				try {
					// No library: let's load one and remember it by name.
					lib = gdtFiles.get(libName);
					libraries.put(libName, lib);
					GdeEditor.setCursor(lib, Cursor.getDefaultCursor());
				}
				catch (IOException e) {
					Object [] args = {libName, e.getMessage()};
					ErrorHandler.report(GdeStrings.getFormattedString("LOAD_ERROR", args));
				}
			}

			if (lib != null) {
				Component [] beans = lib.getComponents();
				for (int i=0; i < beans.length; i++) {
					// Library components are treated as Wrappers; the first whose Bean name equals
					// beanName is used.
					Wrapper w = (Wrapper) beans[i];
					if (w.getBean().getName().equals(beanName)) {
						// Here's our Bean.  Serialize it as the prototype.
						prototype = makePrototype(w);
						// A failed serialization is not cached, so the next request tries again.
						if (prototype != null)
							prototypes.put(libName + beanName, prototype);
						break;
					}
				}
			 }

			// If the Bean can't be found, the caller reports the instantiation error.
		}

		return (prototype != null) ? makeCopy(prototype) : null ;
	}

	/**
	 *	Returns a byte array representation of the specified Wrapper object.
	 */
	private byte [] makePrototype(Wrapper original) {
		try {
		    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			// Closing flushes the object stream before the bytes are taken.
			ObjectOutputStream output = new ObjectOutputStream(buffer);
			output.writeObject(original);
			output.close();
			return buffer.toByteArray();
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 	Create a Wrapper instance from a byte array representation.
	 */
	private Wrapper makeCopy(byte [] prototype) {
		try {
			ByteArrayInputStream buffer = new ByteArrayInputStream(prototype);
			ObjectInputStream  input = new ObjectInputStream(buffer);
			// Each call builds a new object graph, independent of the prototype and of earlier
			// copies.
			return (Wrapper) input.readObject();
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


// ----------------------------------------------------------------------------
// Password icon handling
// ----------------------------------------------------------------------------

	/**
	 *	Listener to handle user clicks on the password icon.
	 */
   class ClickListener extends MouseAdapter {
   	   private String password;
   	   private boolean fIgnoreClick;

		/*
		 * Ask for a password if user clicks.
		 */
   		public void mouseClicked(MouseEvent evt) {
   			// Blocks re-entry while the modal dialog is open, since events keep being dispatched
   			// during it.
   			if (!fIgnoreClick) {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
   				fIgnoreClick = true;
   				try {
					// The password is fetched once per listener and reused on later clicks.
					if (password == null)
		   		   		password = gdtFiles.getPassword();

					PasswordDialog dlg = new PasswordDialog(getFrameParent(), password);
					// Cancel leaves the status unchanged; PW_CLEAR and PW_BAD both set it false,
					// revoking input.
					if (dlg.getResult() != PasswordDialog.PW_CANCEL) {
						fPasswordOK = (dlg.getResult() == PasswordDialog.PW_OK);

						// Notify all registered applets of the new password status.
		    	 		Enumeration applets = listeners.elements();
		    	 		while (applets.hasMoreElements()) {
		    	 			// A failing applet does not stop the others from being notified.
		    	 			try {
			             		LiveBeanApplet applet = (LiveBeanApplet) applets.nextElement();
			             		applet.passwordEntered(fPasswordOK);
		    	 			} catch (Exception e) {
		    	 				System.err.println("Exception calling LiveBeanApplet.passwordEntered(): " + e);
		    	 			}
		        		 }
					}
   				}
   				catch (Exception e) {
       				e.printStackTrace();
				}
				finally {
					// Runs even after an exception, so the next click is always accepted.
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	   				fIgnoreClick = false;
				}
			}
 		}

		/**
		 *	Convenience routine to search up parent containers until a Frame is
		 *	found.  We need the Frame to create the password dialog.
		 */
		private Frame getFrameParent() {
			Container parent = getParent();
			// Walks up the containers to the enclosing Frame, which owns the dialog.
			while (!(parent instanceof Frame))
				parent = parent.getParent();
			return (Frame)parent;
		}
   }

}
