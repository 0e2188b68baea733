/*
 * A modal yes/no dialog asking the user to confirm an action on a named item, with all text taken
 * from GdeStrings. The constructor shows the dialog itself, and because it is modal, setVisible
 * blocks until a button or the window close disposes it. The caller then reads isYes. Only the yes
 * button sets fYes, so No and closing the window both leave it false.
 */
package com.prinofen.gde;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class ConfirmDialog extends Dialog {

	private static final long serialVersionUID = 1L;
	private boolean fYes = false;
	
	ConfirmDialog(Frame frame, String name) {
		super(frame, true);
		setTitle(GdeStrings.getString("CONFIRM_DLG_TITLE"));
		
		JButton yesButton =  new JButton (GdeStrings.getString("YES_BTN_LBL"));
		// Keeps the default style and size and changes only the typeface.
		yesButton.setFont(new Font("Arial Unicode MS", yesButton.getFont().getStyle(), yesButton.getFont().getSize()));
		yesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fYes = true;
				dispose();
			}});
		
		JButton noButton =  new JButton (GdeStrings.getString("NO_BTN_LBL"));
		noButton.setFont(new Font("Arial Unicode MS", noButton.getFont().getStyle(), noButton.getFont().getSize()));
		noButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {dispose();}});

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}});
				
		JPanel btnPanel = new JPanel(); 
		btnPanel.add(yesButton);
		btnPanel.add(noButton);
		setBackground(Color.lightGray);
		Object[] args = {name};
		// The item name fills argument 0 of the CONFIRM_MSG pattern.
		JLabel line1 = new JLabel(GdeStrings.getFormattedString("CONFIRM_MSG", args), SwingConstants.CENTER);
		JLabel line2 = new JLabel(GdeStrings.getString("PROCEED_MSG"), SwingConstants.CENTER);
		line1.setFont(new Font("Arial Unicode MS", line1.getFont().getStyle(), line1.getFont().getSize()));
		line2.setFont(new Font("Arial Unicode MS", line2.getFont().getStyle(), line2.getFont().getSize()));
		add(line1, "North");
		add(line2, "Center");
		add(btnPanel, "South");
		setResizable(false);
		pack();
		// Focus goes to No so that pressing Enter does not confirm by accident.
		noButton.requestFocus();
		Point location = frame.getLocation(); 
		// Offsets from the frame's top-left corner, e.g. a frame at (50,40) puts the dialog at
		// (150,240).
		setLocation(location.x+100, location.y+200);
		setVisible(true);
	}
	
	boolean isYes() {
		return this.fYes;
	}
	
}
