package com.prinofen.gde;

import com.prinofen.factorycast.AppletColorTable;
import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.LiveLabelMgrApplet;
import com.prinofen.misc.GlobalConfig;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

/**
 *	This Applet acts as a client of the page-wide communications manager
 *	(<code>LiveBeanMgrApplet</code>) by obtaining an instance of a Bean implementation
 *	and connecting it to the manager's <code>CommBean</code>.
 *	That is, this Applet is essentially a container for a wrapped Bean.
 */
public class LiveBeanApplet extends Applet {
	/**
	 * Shared empty argument array for invoking no-argument getters through reflection.
	 */
	private static final Object [] ZERO_ARGS = new Object [0];

    private LiveBeanMgrApplet mgr;
    private String libName;
    private String beanName;
    private Color background;
    private CommBean comm;
    private Wrapper  wrapper;


// ----------------------------------------------------------------------------
// Applet life-cycle methods.
// Applet methods init(), start(), and destroy() are defined, plus the method
// privately used to copy properties from the HTML parameters to the Bean.
// ----------------------------------------------------------------------------

	/**
	 *	Applet initialization method.  Just extracts information from the
	 *	HTML file as parameters (<code>&lt;PARAM ...&gt;</code>).
	 */
	public void init() {
		// The language is set before the locale is read, and GdeStrings is initialised with the
		// locale set just before it, so later error messages use that language.
		GlobalConfig.setLanguage(getParameter("Language"));
		setLocale(GlobalConfig.getLocale());
		// With no layout manager, the wrapped Bean keeps the position start() gives it.
		setLayout(null);
		GdeStrings.init(getLocale());

		String param = getParameter("LIBRARY");		// Get name of library
	    libName = (param != null) ? param : "<?>";

		param = getParameter("BEAN");			// Get name of Bean in the library
	    beanName = (param != null) ? param : "<?>";

        // An unknown colour name leaves the default background in place.
        param = getParameter ("BACKGRND");				// Get background color
        if (param != null) {
        	Color color = AppletColorTable.lookupColor(param);
        	if (color != null)
        		setBackground(color);
        }

        // Remembered so start() can restore it after a magenta error colour.
        background = getBackground();
    }

	/**
	 *	Applet start method.  Establishes connection to the communications manager
	 *	and the Bean instance from the library and Bean specified initially.
	 */
	public void start() {
    	// start() can run several times, for example when the page is revisited, and looks up the
    	// manager on every run.
    	mgr = findCommMgr();

		if (mgr == null) {
			// Failed to find Applet serving as communications manager.
	    	if (wrapper != null)
	    		wrapper.setErrorStatus(true);
	        // Magenta marks a missing communications manager.
	        setBackground(Color.magenta);
			repaint();
			return;
		}

		CommBean cb = mgr.getCommBean();
		// The same CommBean plus an existing wrapper means a restart, so only the status and
		// background are refreshed; nothing is reconnected or registered again.
		if (comm == cb && wrapper != null) {
			// Already connected to the CommBean (meaning we're just being restarted
			// via a hyperlink or a revisit to a page).  Clean up and return.
	    	wrapper.setErrorStatus(wrapper.getGraphicalObject().isErrorStatus());
	        setBackground(background);
			repaint();
	    	return;
	    }

		// We've got a new CommBean
	    comm = cb;

		// A new CommBean with an existing wrapper moves the wrapper from the old CommBean to the
		// new one.
		if (wrapper != null) {
			// Already has a wrapped Bean (meaning it's been revisited via a
			// hyperlink after a previous Bean had been installed).
			// Reconnect the Bean to the CommBean.
			wrapper.disconnect();
			wrapper.connect(comm);
		}
		else {
			// First instantiation for this Applet
			wrapper = mgr.getInstance(libName, beanName);

			if (wrapper != null) {
				// Successfully grabbed a Bean instance

				setBeanProperties();

			    // Center the Bean in the Applet
				int x = Math.max(0, (getSize().width - wrapper.getSize().width) /2);
				// For example, an applet 200 wide and a wrapper 80 wide give x = 60; a wrapper
				// larger than the applet is pinned at 0 instead of a negative offset.
				int y = Math.max(0, (getSize().height - wrapper.getSize().height) /2);
				wrapper.setLocation(x, y);

				// Connect the Bean to the CommBean
				wrapper.setUserInputEnabled(true);
				add(wrapper);
       			wrapper.connect(comm);
				// Once connected, input stays enabled only if the manager currently holds a
				// correct password.
				wrapper.setUserInputEnabled(mgr.isPasswordOK());
			}
			else {
				// Failed to instantiate the Bean.
				Object [] args = {libName, beanName};
				// The wrapper stays null, so any later start() tries getInstance again.
				String msg = GdeStrings.getFormattedString("INSTANCE_ERROR", args);
		        ErrorHandler.report(msg);
			}
		}

		// Add self as password listener so the user can change password status
		// dynamically.
		mgr.addPasswordListener(this);

		// Let the manager know that one of its clients has changed.
	    mgr.clientModified();

        // Restores the background from init(), clearing magenta left by an earlier failed start.
        setBackground(background);
		repaint();
	}

    /**
	 *	Applet destruction method.
	 */
	public void destroy() {
	    // mgr is null if start() never found a manager.
	    if (mgr != null)
	    	mgr.removePasswordListener(this);
	    super.destroy();
	}

	/**
	 * Called by the communications manager Applet to notify this Applet that
	 * the user has entered a password, and whether it was correct.
	 */
	void passwordEntered(boolean fPasswordOK) {
		if (wrapper != null)
			wrapper.setUserInputEnabled(fPasswordOK);
	}


// ----------------------------------------------------------------------------
// Miscellaneous private methods.
// ----------------------------------------------------------------------------

	/**
	 *	Reset properties of Bean contained in the <code>Wrapper</code> object to values
     *	specified in the HTML file.
	 */
	private void setBeanProperties() {
		// Without PROPERTIES the Bean keeps the values of its serialized prototype.
		String param = getParameter("PROPERTIES");			// Get reset values
		if (param == null)
			return;

		Component bean = wrapper.getBean();
		BeanInfo bi = BeanLoader.getBeanInfo(bean.getClass());
		// Without a BeanInfo, properties are skipped without a report.
		if (bi == null)
			return;

		PropertyDescriptor [] properties = bi.getPropertyDescriptors();
		if (properties == null || properties.length == 0) {
			System.err.println("No properties for " + bean.getName());
			return;
		}

		// Pairs are separated by "|", so values cannot contain "|". For example, "a = 1|b=x" sets
		// a to "1" and b to "x" after trimming.
		StringTokenizer tokens = new StringTokenizer(param,"|");
		while (tokens.hasMoreTokens()) {
			String token = tokens.nextToken();
			String name, value;
			try {
				// A token without "=" makes indexOf return -1, so substring throws and the token
				// is reported as invalid. Only the first "=" splits, so a value may contain "=".
				int index = token.indexOf("=");
				name = token.substring(0, index).trim();
				value = token.substring(index + 1).trim();
			}
			catch (Exception e) {
				Object [] args = {token};
				String msg = GdeStrings.getFormattedString("INVALID_TOKEN_ERROR", args);
				ErrorHandler.report(libName, beanName, msg);
				continue;
			}

			PropertyDescriptor property = null;
			// Names match case-sensitively.
			for(int i=0; i < properties.length; i++) {
				if (name.equals(properties[i].getName())) {
					property = properties[i];
					break;
				}
			}

			if (property == null) {
				Object [] args = {name};
				String msg = GdeStrings.getFormattedString("NO_SUCH_PROPERTY_ERROR", args);
				ErrorHandler.report(libName, beanName, msg);
				continue;
			}

			Method getter = property.getReadMethod();
			Method setter = property.getWriteMethod();
			// Both accessors are needed because the getter seeds the editor with the current value
			// before the text is applied.
			if (getter == null || setter == null) {
				Object [] args = {name};
				String msg = GdeStrings.getFormattedString("INVALID_PROPERTY_ERROR", args);
				ErrorHandler.report(libName, beanName, msg);
				continue;
			}

			try {
				PropertyEditor editor = null;
				// An editor class named by the descriptor takes precedence; if it cannot be
				// instantiated, the type-based lookup is used instead.
				Class editorClass = property.getPropertyEditorClass();
				if (editorClass != null) {
					try {
						editor = (PropertyEditor) editorClass.newInstance();
					}
					catch (Exception ex) { 		// Ignore: fall back to GdePropertyEditorManager
					}
				}
				if (editor == null) {
					Class type = property.getPropertyType();
					editor = GdePropertyEditorManager.findEditor(type);
	            }
				if (editor == null) {
					Object [] args = {name};
					String msg = GdeStrings.getFormattedString("NO_EDITOR_ERROR", args);
					ErrorHandler.report(libName, beanName, msg);
					continue;
				}

				editor.setValue(getter.invoke(bean, ZERO_ARGS));
				// A null text form means the editor cannot take this value as text, so setAsText
				// is not attempted.
				if (editor.getAsText() == null) {
					Object [] args = {name};
					String msg = GdeStrings.getFormattedString("NO_TEXTEDIT_ERROR", args);
					ErrorHandler.report(libName, beanName, msg);
					continue;
				}
				editor.setAsText(value);
				Object [] args = {editor.getValue()};
				setter.invoke(bean, args);
			}
			catch (IllegalArgumentException e) {
				// This covers text the editor rejects and arguments the setter rejects. Any
				// failure skips only this token; the rest are still applied.
				Object [] args = {value, name};
				String msg = GdeStrings.getFormattedString("ILLEGAL_VALUE_ERROR", args);
				ErrorHandler.report(libName, beanName, msg);
			}
			catch (IllegalAccessException e) {
				System.err.println("Skipping property " + name
						+ ".  IllegalAccessException: " + e);
				e.printStackTrace();
			}
			catch (InvocationTargetException e) {
				Throwable t = e.getTargetException();
				System.err.println("Skipping property " + name
						+ ".  Exception on target: " + t);
				t.printStackTrace();
			}
			catch (Exception e) {
				System.err.println("Skipping property " + name
						+ ".  Exception: " + e);
				e.printStackTrace();
			}
		}
	}

	/**
	 *	Locates and returns a reference to the <code>LiveBeanMgrApplet</code> that
	 *	provides a single communications manager for the page.
	 *
	 *	@return a reference to the communications manager, or <code>null</code> (after
	 *	reporting an error) if it cannot be found.
	 */
    private LiveBeanMgrApplet findCommMgr() {
    	String param = getParameter ("GLOBAL_COMM_MGR");
    	boolean fUseGlobal = (param != null) ? param.equalsIgnoreCase("TRUE") : false;
    	// GLOBAL_COMM_MGR=TRUE in any letter case passes null instead of this page's
    	// AppletContext.
    	LiveLabelMgrApplet mgr = LiveLabelMgrApplet.findCommMgr(fUseGlobal ? null : getAppletContext());

        // Only a LiveBeanMgrApplet can hand out Bean instances, so a manager of the base label
        // type is reported as missing.
        if (mgr instanceof LiveBeanMgrApplet)
        	return (LiveBeanMgrApplet) mgr;
        ErrorHandler.report(libName, beanName, GdeStrings.getString("NO_MGR_ERROR"));
        return null;
    }

}
