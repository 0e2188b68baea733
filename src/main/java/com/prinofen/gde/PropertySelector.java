/*
 * Combo box of a property editor's tags that keeps selection and editor in step: choosing an item
 * writes it back through setAsText, and repaint reselects the editor's current text.
 */
package com.prinofen.gde;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditor;

import javax.swing.JComboBox;

public class PropertySelector extends JComboBox implements ItemListener {
	private static final long serialVersionUID = -4120354662857024074L;
	
    protected PropertyEditor myEditor;

	public PropertySelector(PropertyEditor editor) {
		this(editor.getTags());
		myEditor = editor;
		// Selecting the first tag before the editor's text keeps a selection when that text is
		// null.
		select(0);
		select(editor.getAsText());
		addItemListener(this);
	}

	public PropertySelector(Object[] items) {
		super(items);
	}


	public void itemStateChanged(ItemEvent e) {
		Object o = getSelectedItem();
		if (o != null && myEditor != null)
			myEditor.setAsText(o.toString());
	}

	public void select(int idx) {
		if (0<= idx && idx < getItemCount()) {
			super.setSelectedIndex(idx);
		}
	}

	public void select(String s) {
		if (s != null) {
			super.setSelectedItem(s);
		}
	}

	public void repaint() {
		super.repaint();
		if (myEditor != null)
			select(myEditor.getAsText());
	}

}
