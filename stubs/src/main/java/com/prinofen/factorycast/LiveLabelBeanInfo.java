/*
 * Stand-in for the maker's widget library: the BeanInfo of LiveLabel. The address property has
 * the AddressEditor; the customizer edits the address with the variable lookup of its dialog.
 */
package com.prinofen.factorycast;

import com.prinofen.gde.AddressViewPanel;
import com.prinofen.gde.GdeCustomizer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.BufferedImage;
import java.beans.BeanDescriptor;
import java.beans.Customizer;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class LiveLabelBeanInfo extends SimpleBeanInfo
{
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd = new BeanDescriptor(LiveLabel.class, AddressCustomizer.class);
		bd.setDisplayName("LiveLabel");
		bd.setShortDescription("Shows a PLC variable");
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			PropertyDescriptor address = new PropertyDescriptor("address", LiveLabel.class);
			address.setPropertyEditorClass(AddressEditor.class);
			return new PropertyDescriptor[] {
				address,
				new PropertyDescriptor("background", LiveLabel.class),
				new PropertyDescriptor("foreground", LiveLabel.class),
				new PropertyDescriptor("font", LiveLabel.class)
			};
		}
		catch (IntrospectionException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A drawn icon: a label box with an address mark.
	 */
	public Image getIcon(int kind)
	{
		BufferedImage icon = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		Graphics g = icon.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 32, 32);
		g.setColor(Color.black);
		g.drawRect(2, 9, 27, 13);
		g.drawString("%", 12, 20);
		g.dispose();
		return icon;
	}

	/**
	 * Edits the address of a LiveLabel.
	 */
	public static class AddressCustomizer extends Panel implements Customizer, PropertyChangeListener
	{
		private LiveLabel bean;
		private AddressEditor editor = new AddressEditor();
		private AddressViewPanel view;
		private PropertyChangeSupport changes = new PropertyChangeSupport(this);

		public void setObject(Object bean)
		{
			this.bean = (LiveLabel) bean;
			editor.setValue(this.bean.getAddress());
			view = new AddressViewPanel(editor);
			add(view);
			editor.addPropertyChangeListener(this);
		}

		/**
		 * Once in its dialog, the view gets the dialog's variable lookup.
		 */
		public void addNotify()
		{
			super.addNotify();
			for (Container c = getParent(); c != null; c = c.getParent())
			{
				if (c instanceof GdeCustomizer)
					view.setVarLookup(((GdeCustomizer) c).getVarLookup());
			}
		}

		public void propertyChange(PropertyChangeEvent evt)
		{
			String old = bean.getAddress();
			bean.setAddress((String) editor.getValue());
			changes.firePropertyChange("address", old, bean.getAddress());
		}

		public void addPropertyChangeListener(PropertyChangeListener listener)
		{
			changes.addPropertyChangeListener(listener);
		}

		public void removePropertyChangeListener(PropertyChangeListener listener)
		{
			changes.removePropertyChangeListener(listener);
		}
	}
}
