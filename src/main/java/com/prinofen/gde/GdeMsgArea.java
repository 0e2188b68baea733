/*
 * Wraps a read-only text area in a scroll pane as the applet's message log. Errors and ordinary
 * messages are both appended as one line each, while setText replaces the whole log.
 */
package com.prinofen.gde;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Font;
import java.awt.ScrollPane;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

public class GdeMsgArea extends ScrollPane
{
	// Default serial
	private static final long serialVersionUID = 1L;
	
	private JTextArea textarea = new JTextArea("");
	
	GdeMsgArea()
	{
		textarea.setBackground(GdeTopPanel.panelBkgnd);
		textarea.setForeground(Color.black);
		textarea.setEditable(false);
		textarea.setFont(new Font("Arial Unicode MS", textarea.getFont().getStyle(), textarea.getFont().getSize()));
		add(textarea);
		setSize(getPreferredSize());
	       
		// Enabling key events makes processKeyEvent run; there a pressed Tab moves focus on to the
		// next component.
		enableEvents(AWTEvent.KEY_EVENT_MASK);
	}

	void setText(String s)
	{
		textarea.setText(s);
	}
	
	void printErr(String msg)
	{
		textarea.append(msg + "\n");
	}
	
	void printMsg(String msg)
	{
		textarea.append(msg + "\n");
	}
	
	@Override
	protected void processKeyEvent(KeyEvent e)
	{
		super.processKeyEvent(e);

		if (e.getID() == KeyEvent.KEY_PRESSED)
		{
			if (e.getKeyCode() == KeyEvent.VK_TAB)
			{
				transferFocus();
			}
		}
	}
}
