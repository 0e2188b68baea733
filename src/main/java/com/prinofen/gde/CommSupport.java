/*
 * Holds a status message and error flag for a GraphicalObject bean, and finds the nearest
 * BeanErrorHandler among the bean's AWT ancestors. status and fError are transient, so a
 * deserialized instance starts with a null status and a false flag until setStatus is called.
 */
package com.prinofen.gde;

import java.awt.Component;
import java.awt.Container;
import java.io.Serializable;

public class CommSupport
   implements Serializable
{
   static final long serialVersionUID = 2648198960711343843L;
   
   protected CommSupport(GraphicalObject bean) {
      this.bean = bean;
   }

   // *****************************************************************************
   public String getStatus() {
      return this.status;
   }
   
   // *****************************************************************************
   public boolean isErrorStatus() {
      return this.fError;
   }
   
   // *****************************************************************************
   protected void setStatus(boolean error, String message) {
      // The flag and message are always set together, so they describe the same event.
      this.fError = error;
      this.status = message;
   }

   // *****************************************************************************
   protected BeanErrorHandler getErrorHandler() {
      BeanErrorHandler handler = null;
      if (bean instanceof Component) {
      	Container parent = ((Component)bean).getParent(); 
      	// Climbs the container chain; the result is null when the bean is not a Component or no
      	// ancestor implements BeanErrorHandler.
      	while (parent != null && !(parent instanceof BeanErrorHandler)) {
      	   parent = parent.getParent();
      	}
      	if (parent instanceof BeanErrorHandler) {
      		handler = (BeanErrorHandler)parent; 
      	}
      }
      return handler;
   }
   
   transient private String status;
   transient private boolean fError;
   protected GraphicalObject bean;
   
}
