/*
 * Edits java.awt.Font property values: it stores the current font, supplies a FontEditorPanel as
 * its custom editor, paints a sample string in the font and produces Java source that recreates
 * it. The panel writes each new font back through setValue and then fires the change itself.
 */
package com.prinofen.gde;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

/**
 * Property editor for font values, with a custom editor panel and
 * a paintable sample of the current font.
 */
public class FontEditor extends PropertyEditorSupport {
    
    private Font value;
    
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        // Replaces the inherited setValue without firing a change event, so callers that need
        // listeners told must call firePropertyChange, as the panel does; a non-Font value throws
        // ClassCastException.
        this.value = (Font)value;
    }

    //---------------- Custom editor support ---------------------------------

    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getCustomEditor() {
        return new FontEditorPanel(this);
    }

    //------------------------------------------------------------------------
    
    public boolean isPaintable() {
        return true;
    }

    public void paintValue(Graphics g, Rectangle r) {
        FontMetrics fm = g.getFontMetrics(value);
        int x = r.x + 2;
        // Centers the text vertically: e.g. r.y 0, r.height 20, font height 14 and descent 3 give
        // y = (20 + 14) / 2 - 3 = 14, leaving 3 pixels above and below.
        int y = r.y + (r.height + fm.getHeight()) / 2 
                    - fm.getDescent();
        g.setFont(value);
        g.setColor(Color.black);                    
        g.drawString("Abcdefg", x, y);
        g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
    }

    public String getJavaInitializationString() {
        // Style is emitted as its int value; e.g. bold 12-point Dialog yields (new
        // java.awt.Font("Dialog", 1, 12)).
        return "(new java.awt.Font(\""+value.getName()+"\", "+ //$NON-NLS-2$ //$NON-NLS-1$
                value.getStyle()+", "+value.getSize()+"))";
    }
}
