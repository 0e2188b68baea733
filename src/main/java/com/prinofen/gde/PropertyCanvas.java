/*
 * Canvas that draws a property value through a PropertyEditor and, when clicked, opens a modal
 * PropertyDialog holding that editor's custom editor. The one-argument constructor leaves frame,
 * parent and name unset, so init must run before a click is handled.
 */
package com.prinofen.gde;

import java.awt.Canvas;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyEditor;

/**
 * A small Canvas for use in the GDE property sheet.  It paints the property value
 * using its property editor and, when clicked, pops up a dialog showing the
 * editor's custom editor.
 */
public class PropertyCanvas extends Canvas implements MouseListener {
	/**
	 * Static, so it is shared by every canvas: while one dialog is open, clicks on any canvas are
	 * ignored until the finally block clears it.
	 */
	private static boolean ignoreClick = false;
    private PropertyEditor editor;
	private Frame frame;
	private Container parent;
	private String name;

	public PropertyCanvas(PropertyEditor editor, Frame frame, Container parent, String name) {
		this(editor);
		init(frame, parent, name);
	}

	public PropertyCanvas(PropertyEditor editor) {
		this.editor = editor;
		addMouseListener(this);
	}

	public void init(Frame frame, Container parent, String name) {
		this.frame = frame;
		this.parent = parent;
		this.name = name;
	}

    public void paint(Graphics g) {
		Dimension size = getSize();
		Rectangle box = new Rectangle(0, 0, size.width, size.height);
		// The editor paints its value into the full canvas area.
		editor.paintValue(g, box);
    }

    public void mouseClicked(MouseEvent evt) {
		if (!ignoreClick) {
			try {
			    ignoreClick = true;
				parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				PropertyDialog propDlg = new PropertyDialog(frame, name, editor);
				parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

				Point loc = parent.getLocation();
				// Places the dialog 12 pixels right and 48 down from the parent's location;
				// setVisible then blocks until the modal dialog closes.
				propDlg.setLocation(loc.x + 12, loc.y + 48);
				propDlg.setVisible(true);
			}
			finally {
			    ignoreClick = false;
			}
		}
    }

	public void mousePressed(MouseEvent evt) {
    }

    public void mouseReleased(MouseEvent evt) {
    }

    public void mouseEntered(MouseEvent evt) {
    }

	public void mouseExited(MouseEvent evt) {
    }

}
