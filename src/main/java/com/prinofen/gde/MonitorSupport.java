package com.prinofen.gde;

import com.prinofen.factorycast.MonitorRef;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Extension of the <code>CommSupport</code> class to handle bindings to
 * monitor addresses.
 */
public class MonitorSupport extends CommSupport
					implements PropertyChangeListener, Serializable {
	static final long serialVersionUID = -3538122624973071680L;
    protected MonitorRef monitor;

    public MonitorSupport(MonitorRef monitor, GraphicalObject bean) {
    	super(bean);
        this.monitor = monitor;
    	// Registers at construction, so status changes are reported from the start.
    	monitor.addPropertyChangeListener(this);
    }

    public void propertyChange(PropertyChangeEvent evt) {
    	String prop = evt.getPropertyName();

		if (prop.equals("subscribeStatus")) {
		    // A non-empty status message signals an error.
		    String msg = monitor.getSubscribeStatus();
		    // An empty message clears the error; a non-empty one sets it with that text.
		    setStatus((msg.length() > 0), msg);
		}
		else if (prop.equals("subscribed")) {
			// Only losing the subscription clears the status; gaining it leaves the status to
			// subscribeStatus events.
			if (!monitor.isSubscribed()) {
				// Address is unbound-- clear any errors.
				setStatus(false, "");
			}
		}
    }


    /**
     * Set the Bean's error condition to <code>fError</code>.  If an error handler
     * is available, the status message <code>msg</code> is reported to it;
     * otherwise errors are printed to <code>System.err</code>.
     *
     * @param fError whether the Bean should be set to the error condition or not
     * @param msg message to associate with the error (e.g., whether the
     * 				operation succeeded or failed and why)
     */
    public void setStatus(boolean fError, String msg) {
    	super.setStatus(fError, msg);

   		// The id combines the Bean's component name and the monitor address, for example "name
   		// (address):".
   		String id = ((Component)bean).getName() + " (" + monitor.getAddress() + "):";
		BeanErrorHandler errorHandler = getErrorHandler();
		// The handler gets a null message when the error is cleared.
		if (errorHandler != null)
			errorHandler.reportStatus(id, fError ? msg : null);
		else if (fError) {
			System.err.println("Communication error reported by " + id);
			System.err.println("\t" + msg);
		}

    }

}
