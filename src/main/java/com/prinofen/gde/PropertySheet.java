package com.prinofen.gde;

import com.prinofen.factorycast.AddressEditor;
import com.prinofen.namespace.VarLookupInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Non-modal dialog with one row per editable property of its target: a label and a view of the
 * property's editor. A change in any view is written to the target through the setter.
 */
public class PropertySheet extends Dialog implements PropertyChangeListener
{
	private static final long serialVersionUID = 1L;

	private static final int MAX_HEIGHT = 500;

	private PropertySheetOwner owner;
	private VarLookupInterface varLookup;
	private Frame frame;
	private Panel body = new Panel();
	private ScrollPane scroller = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
	private Object target;
	private Vector rows = new Vector();
	private boolean fUpdating;

	/**
	 * One property: its descriptor, editor and view.
	 */
	private class Row
	{
		PropertyDescriptor pd;
		PropertyEditor editor;
		Component view;
	}

	PropertySheet(Frame frame, PropertySheetOwner owner, Point location, VarLookupInterface varLookup)
	{
		super(frame, false);
		this.frame = frame;
		this.owner = owner;
		this.varLookup = varLookup;

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});

		setBackground(Color.lightGray);
		setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
		body.setBackground(GdeTopPanel.panelBkgnd);
		body.setLayout(new GridBagLayout());
		scroller.add(body);
		add(scroller);

		// With no location given, the sheet opens 100 pixels right of and below the parent.
		if (location == null)
		{
			location = frame.getLocation();
			location.translate(100, 100);
		}
		setLocation(location);
	}

	/**
	 * Builds the rows for the target's properties.
	 */
	void setTarget(Object target)
	{
		this.target = target;
		rows.removeAllElements();
		body.removeAll();

		String name;
		if (target == null)
			name = GdeStrings.getString("NO_SELECTION");
		else if (target instanceof BeanBox)
			name = GdeStrings.getString("BEANBOX_NAME");
		else
			name = ((Component) target).getName();
		Object[] args = { name };
		setTitle(GdeStrings.getFormattedString("PROP_TITLE", args));

		BeanInfo bi = (target != null) ? BeanLoader.getBeanInfo(target.getClass()) : null;
		PropertyDescriptor[] properties = (bi != null) ? bi.getPropertyDescriptors() : null;
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(2, 4, 2, 4);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		for (int i = 0; properties != null && i < properties.length; i++)
		{
			Row row = makeRow(properties[i]);
			if (row != null)
			{
				constraints.gridy = rows.size();
				constraints.gridx = 0;
				constraints.weightx = 0.0;
				body.add(new Label(row.pd.getDisplayName()), constraints);
				constraints.gridx = 1;
				constraints.weightx = 1.0;
				body.add(row.view, constraints);
				rows.addElement(row);
			}
		}

		pack();
		Dimension size = getSize();
		Dimension bodySize = body.getPreferredSize();
		Insets insets = getInsets();
		size.width = Math.max(250, bodySize.width + scroller.getVScrollbarWidth() + insets.left + insets.right + 4);
		size.height = Math.min(MAX_HEIGHT, bodySize.height + insets.top + insets.bottom + 4);
		setSize(size);
		validate();
	}

	/**
	 * The view of the i-th row.
	 */
	Component getView(int i)
	{
		return ((Row) rows.elementAt(i)).view;
	}

	/**
	 * Re-reads all values from the target into the editors and views.
	 */
	void refresh()
	{
		fUpdating = true;
		try
		{
			for (int i = 0; i < rows.size(); i++)
			{
				Row row = (Row) rows.elementAt(i);
				try
				{
					row.editor.setValue(row.pd.getReadMethod().invoke(target));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				if (row.view instanceof TextField)
					((TextField) row.view).setText(row.editor.getAsText());
				else
					row.view.repaint();
			}
		}
		finally
		{
			fUpdating = false;
		}
	}

	public void dispose()
	{
		super.dispose();
		owner.dialogClosed();
	}

	/**
	 * An editor changed: write its value to the target, tell the owner and show the new values.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (fUpdating)
			return;
		for (int i = 0; i < rows.size(); i++)
		{
			Row row = (Row) rows.elementAt(i);
			if (row.editor == evt.getSource())
			{
				try
				{
					Object[] args = { row.editor.getValue() };
					row.pd.getWriteMethod().invoke(target, args);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				owner.propertyModified();
				refresh();
				return;
			}
		}
	}

	/**
	 * Makes the row of a property that has a getter, a setter, an editor and a view, else null.
	 */
	private Row makeRow(PropertyDescriptor pd)
	{
		Method getter = pd.getReadMethod();
		if (getter == null || pd.getWriteMethod() == null || pd.isHidden())
			return null;

		Row row = new Row();
		row.pd = pd;
		try
		{
			Class editorClass = pd.getPropertyEditorClass();
			if (editorClass != null)
				row.editor = (PropertyEditor) editorClass.newInstance();
			else
				row.editor = GdePropertyEditorManager.findEditor(pd.getPropertyType());
			if (row.editor == null)
				return null;
			row.editor.setValue(getter.invoke(target));
		}
		catch (Exception e)
		{
			return null;
		}

		if (row.editor instanceof AddressEditor)
		{
			row.view = new AddressViewPanel((AddressEditor) row.editor, null, varLookup);
		}
		else if (row.editor.isPaintable() && row.editor.supportsCustomEditor())
		{
			PropertyCanvas canvas = new PropertyCanvas(row.editor, frame, this, pd.getDisplayName());
			canvas.setPreferredSize(new Dimension(100, 20));
			row.view = canvas;
		}
		else if (row.editor.getTags() != null)
		{
			row.view = new PropertySelector(row.editor);
		}
		else if (row.editor.getAsText() != null)
		{
			row.view = makeTextField(row.editor);
		}
		else
		{
			return null;
		}
		row.editor.addPropertyChangeListener(this);
		return row;
	}

	/**
	 * A text field that sets the editor's text on Enter or when it loses the focus; a text the
	 * editor refuses is replaced by the editor's value.
	 */
	private TextField makeTextField(final PropertyEditor editor)
	{
		final TextField field = new TextField(editor.getAsText(), 15);
		class Setter extends FocusAdapter implements ActionListener
		{
			public void actionPerformed(ActionEvent e) {
				set();
			}

			public void focusLost(FocusEvent e) {
				set();
			}

			void set() {
				if (!field.getText().equals(editor.getAsText()))
				{
					try
					{
						editor.setAsText(field.getText());
					}
					catch (IllegalArgumentException ex)
					{
						field.setText(editor.getAsText());
					}
				}
			}
		}
		Setter setter = new Setter();
		field.addActionListener(setter);
		field.addFocusListener(setter);
		return field;
	}
}
