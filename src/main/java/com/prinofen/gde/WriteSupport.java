/*
 * Tracks a bean's write-error status for the setter it registers with at construction. A "status"
 * property change from the setter clears the error by calling the base setStatus directly. The
 * setStatus override beeps on every error and reports the error only when the message changes, to
 * the bean's error handler or to standard error.
 */
package com.prinofen.gde;

import com.prinofen.factorycast.SetRef;

import java.awt.Component;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Supports persistent write error status for a bean/object.
 */
public class WriteSupport extends CommSupport implements PropertyChangeListener, Serializable {

	static final long serialVersionUID = -4378263046131247252L;

	protected SetRef setter;

	public WriteSupport(SetRef s, GraphicalObject b) {
		super(b);
		setter = s;
		setter.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String propName = evt.getPropertyName();

		/*
			clear write error on write response (good write).
		*/
		if (propName.equals("status")) {
			// Calls the base method so that clearing neither beeps nor reports.
			super.setStatus(false, "");
		}
	}

	public void setStatus(boolean bError, String msg) {
		if (msg == null) {
			msg = "???";	// status (bug)
		}
		// Compared before the base call overwrites the stored status, so a repeated message beeps
		// but is not reported again.
		boolean fMsgChanged = !msg.equals(getStatus());

		super.setStatus(bError, msg);

		if (bError) {
			Toolkit.getDefaultToolkit().beep();		

			if (fMsgChanged) {
				// Labels the report with the component name and the setter's address.
				String s = ((Component) bean).getName() + " (" + setter.getAddress() + "):";
				BeanErrorHandler errHandler = getErrorHandler();

				if (errHandler != null) {
					errHandler.reportWriteError(s, getStatus());
				}
				else {
					System.err.println("PLC write error reported by " + s);
					System.err.println("\t" + getStatus());
				}
			}
		}
	}
}
