/*
 * Modal dialog that puts an editor's custom editor component above a Done button in a two-row
 * grid; the Done button and window closing both dispose it. The constructor packs but does not
 * show the dialog, so the caller sets its location and calls setVisible.
 */
package com.prinofen.gde;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;

import javax.swing.JButton;

/**
 *	Pops up a property editor.
 */
class PropertyDialog extends Dialog {
	private static final long serialVersionUID = 1L;

	PropertyDialog(Frame frame, String title, PropertyEditor editor) {
		super(frame, title, true);

		JButton doneButton = new JButton(GdeStrings.getString("DONE_BTN_LBL"));
		doneButton.setFont(new Font("Arial Unicode MS", doneButton.getFont().getStyle(), doneButton.getFont().getSize()));
		doneButton.addActionListener(
		    new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
			    	dispose();
			    }
		    }
		);

		// Closing the window disposes of the dialog.
		addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					dispose();
				}
			}
		);

		setBackground(Color.lightGray);

		setLayout(new GridBagLayout());
		setFont(new Font("Arial Unicode MS", getFont().getStyle(), getFont().getSize()));
	    GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		// Both rows get a 4-pixel margin on every side: row 0 holds the custom editor, row 1 the
		// button.
		constraints.insets = new Insets(4, 4, 4, 4);

		constraints.gridx = 0;
		constraints.gridy = 0;
		add(editor.getCustomEditor(), constraints);

		constraints.gridx = 0;
		constraints.gridy = 1;
		add(doneButton, constraints);

		setResizable(false);
		pack();

		Insets insets = getInsets();
		Dimension size = getSize();
		// After pack, the height grows by the bottom inset, e.g. 200 pixels tall with a 4-pixel
		// bottom inset becomes 204.
		setSize(size.width, size.height + insets.bottom);
	}
}
