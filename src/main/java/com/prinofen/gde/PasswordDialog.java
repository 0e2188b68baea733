/*
 * Modal dialog that asks for a password and classifies the entry against a supplied string. The
 * constructor builds the layout and then shows the dialog. Because the dialog is modal, setVisible
 * blocks until dispose is called by a button, by Enter in the field or by closing the window.
 * After that, getResult reports one of four codes.
 */
package com.prinofen.gde;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 *	Modal dialog prompting the user for the read-write password.
 */
class PasswordDialog extends Dialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Result codes; PW_CANCEL is the starting value, so pressing the cancel button or closing the
	 * window leaves it as the result.
	 */
	final static int PW_CANCEL = 0;
	final static int PW_CLEAR = 1;
	final static int PW_BAD = 2;
	final static int PW_OK = 3;
	private int idResult = PW_CANCEL;

   	private JPasswordField pwEntered = new JPasswordField(16);

    private JButton applyButton = new JButton(GdeStrings.getString("OK_BTN_LBL"));
    private JButton backButton = new JButton(GdeStrings.getString("CANCEL_BTN_LBL"));
	private String password;


	/**
	 *	Creates and shows a modal password dialog owned by the specified parent
	 *	<code>Frame</code>, checking the entry against <code>password</code>.
	 */
	PasswordDialog(Frame frame, String password) {
		// True makes the dialog modal, which the blocking setVisible call at the end of the
		// constructor relies on.
		super(frame, true);

		this.password = password;
		setTitle(GdeStrings.getString("PASSWORD_DLG_TITLE"));

		// Closing the window cancels the dialog.
		addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// Disposes without setting idResult, so a closed window reports PW_CANCEL.
					dispose();
				}
			}
		);

		applyButton.setFont(new Font("Arial Unicode MS", applyButton.getFont().getStyle(),applyButton.getFont().getSize()));
        backButton.setFont(new Font("Arial Unicode MS", backButton.getFont().getStyle(),backButton.getFont().getSize()));
		// The field is an action source too, so pressing Enter in it submits the same way the OK
		// button does.
		pwEntered.addActionListener(this);
		applyButton.addActionListener(this);
		backButton.addActionListener(this);

		JLabel pwLbl = new JLabel(GdeStrings.getString("PASSWORD_PROMPT"));
		pwLbl.setFont(new Font("Arial Unicode MS", pwLbl.getFont().getStyle(), pwLbl.getFont().getSize()));
		JPanel buttonPanel = new JPanel();

	    buttonPanel.add(applyButton);
	    buttonPanel.add(backButton);

	    pwEntered.setEchoChar('*');

		setBackground(Color.lightGray);
		GridBagConstraints constraints;
	    constraints = new GridBagConstraints();

	    setLayout(new GridBagLayout());
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		constraints.weightx = 1.0;

		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.gridx = 0;
		add(pwLbl, constraints);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx++;
		add(pwEntered, constraints);

		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 2.0;
		// The second row spans both columns, so the button panel sits under the label and field
		// and fills horizontally.
		constraints.gridwidth = 2;
 		constraints.gridx = 0;
		constraints.gridy++;
		add(buttonPanel, constraints);

	    setResizable(false);
		pack();
		pwEntered.requestFocus();

		Point location = frame.getLocation();
		// Offsets the dialog 100 pixels right and down from the owner frame, e.g. a frame at
		// (50,40) puts the dialog at (150,140).
		setLocation(location.x + 100, location.y + 100);

		// Blocks here until dispose runs, so getResult already holds the outcome when the
		// constructor returns.
		setVisible(true);
	}

	int getResult() {
		return (idResult);
	}

	/**
	 * Classifies the entered password unless the cancel button was pressed,
	 * then closes the dialog.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() != backButton) {
		    // Any source but the cancel button: an exact match gives PW_OK, otherwise an empty
		    // entry gives PW_CLEAR and any other text PW_BAD.
		    if (pwEntered.getText().equals(password))
		    	idResult = PW_OK;
		    else if (pwEntered.getText().length() > 0)
		    	idResult = PW_BAD;
		    else
		    	idResult = PW_CLEAR;
		}

		dispose();
	}
}
