/*
 * Hosts a bean Customizer in a non-modal dialog that edits a component held inside a Wrapper. The
 * constructor binds the customizer to the target, places the customizer above a Done button and
 * sizes the window from the customizer's preferred size. Each property change the customizer fires
 * resizes the wrapper around the target and notifies the PropertySheetOwner. Closing by either the
 * button or the window's close box disposes the dialog, and the windowClosed handler then calls
 * the owner's dialogClosed.
 */
package com.prinofen.gde;

import com.prinofen.namespace.VarLookupInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;

public class CustomizerDialog extends Dialog implements GdeCustomizer, PropertyChangeListener {
    private VarLookupInterface varLookup;

    private PropertySheetOwner owner;

    private Component body, target;

    /**
     * The customizer must also be a Component, since it is cast and added as the dialog body, and
     * the target's parent must be a Wrapper, which supplies the title and is resized later.
     */
    CustomizerDialog(Frame parent, PropertySheetOwner dlgOwner, Customizer customizer, Component target, Point location,
            VarLookupInterface varLookup) {
        super(parent, false);
        this.varLookup = varLookup;
        this.target = target;
        this.owner = dlgOwner;
        this.body = (Component) customizer;
        customizer.setObject(target);
        // Registering this dialog routes every change the customizer fires to propertyChange
        // below.
        customizer.addPropertyChangeListener(this);
        Object[] args = { ((Wrapper) target.getParent()).getName() };
        setTitle(GdeStrings.getFormattedString("CSTM_TITLE", args));// $NON-NLS-1$
        JButton doneButton = new JButton(GdeStrings.getString("DONE_BTN_LBL"));// $NON-NLS-1$
        doneButton.setFont(new Font("Arial Unicode MS", doneButton.getFont().getStyle(), doneButton.getFont().getSize()));// $NON-NLS-1$
        // Done and the close box both only dispose; the owner is told in windowClosed, which
        // follows disposal, so both paths notify it the same way.
        doneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }

            public void windowClosed(WindowEvent e) {
                owner.dialogClosed();
            }
        });
        setBackground(Color.lightGray);
        body.setBackground(GdeTopPanel.panelBkgnd);
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        constraints.insets = new Insets(4, 4, 4, 4);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        // Row 0 holds the body, which takes all extra space; row 1 holds the button at its natural
        // size with no stretching.
        add(body, constraints);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = .0;
        constraints.weighty = .0;
        constraints.fill = GridBagConstraints.NONE;
        add(doneButton, constraints);
        if (location == null) {
            // Default placement is 100 pixels right of and below the parent frame's top-left
            // corner.
            location = parent.getLocation();
            location.x += 100;
            location.y += 100;
        }
        // Set the window initial size.
        // The width and the height are the sum of the body one and of the
        // button one plus some spacing resulting from the margins.
        Insets insets = getInsets();
        Dimension bodySize = body.getPreferredSize();
        // Width is the body width plus the frame insets plus the 4+4 cell margin, with a floor of
        // 250; e.g. a 180-wide body with 4-pixel frame insets gives 4+4+180+8 = 196, raised to
        // 250.
        int width = insets.left + insets.right + bodySize.width;
        width += constraints.insets.left + constraints.insets.right;
        if (width < 250) {
            width = 250;
        }
        // The fixed 40 covers the button row, and the top+bottom cell margin is counted twice,
        // once per row (2 * 8 = 16); the result has a floor of 150.
        int height = insets.top + insets.bottom + bodySize.height + 40;
        height += (constraints.insets.top + constraints.insets.bottom) * 2;
        if (height < 150) {
            height = 150;
        }
        setBounds(location.x, location.y, width, height);
        // The computed bounds are final, so the user cannot resize the dialog.
        setResizable(false);
    }

    /**
     * Draws a two-pixel sunken border around the body after the normal paint, so it lies on top;
     * it falls inside the 4-pixel cell margin.
     */
    public void paint(Graphics g) {
        super.paint(g);
        // Draw a 3D frame around the body component
        Rectangle rc = body.getBounds();
        int x1 = rc.x - 2;
        int y1 = rc.y - 2;
        // x2 and y2 sit two pixels past the body's last column and row, mirroring the two-pixel
        // offset of x1 and y1 on the other side.
        int x2 = rc.x + rc.width + 1;
        int y2 = rc.y + rc.height + 1;
        // Outer ring is gray top/left and white bottom/right; the inner ring, one pixel further
        // in, is black top/left and light gray bottom/right, which gives the sunken look.
        g.setColor(Color.gray);
        g.drawLine(x1, y2, x1, y1);
        g.drawLine(x1, y1, x2, y1);
        g.setColor(Color.white);
        g.drawLine(x2, y1, x2, y2);
        g.drawLine(x2, y2, x1, y2);
        x1++;
        y1++;
        x2--;
        y2--;
        g.setColor(Color.black);
        g.drawLine(x1, y2, x1, y1);
        g.drawLine(x1, y1, x2, y1);
        g.setColor(Color.lightGray);
        g.drawLine(x2, y1, x2, y2);
        g.drawLine(x2, y2, x1, y2);
    }

    /**
     * @see GdeCustomizer#getVarLookup()
     */
    public VarLookupInterface getVarLookup() {
        return varLookup;
    }

    /**
     * Event is fired with target is changed. We map event to owner.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Get the current size of the target. If it is smaller than
        // the minimum size, set it with the minimum size.
        target.invalidate();
        int minDim = Wrapper.BORDER_WIDTH;
        Dimension minSize = target.getMinimumSize();
        if (minSize.width < minDim) {
            minSize.width = minDim;
        }
        if (minSize.height < minDim) {
            minSize.height = minDim;
        }
        Dimension size = target.getSize();
        if (size.width < minSize.width) {
            size.width = minSize.width;
        }
        if (size.height < minSize.height) {
            size.height = minSize.height;
        }

        // Resize the wrapper (parent of target)
        Wrapper wrapper = (Wrapper) target.getParent();
        // BORDER_WIDTH_X2 adds the wrapper's border on both sides of each dimension.
        wrapper.setSize(size.width + Wrapper.BORDER_WIDTH_X2, size.height + Wrapper.BORDER_WIDTH_X2);
        target.repaint();
        owner.propertyModified();
    }
}
