/*
 * Lets the user pick a font through four AWT controls: a name list from the toolkit's font list, a
 * fixed size list, and bold and italic checkboxes. The constructor preselects each control from
 * the editor's current font. Every accepted item change then builds a new Font from all four
 * controls, stores it in the FontEditor and fires its property change.
 */
package com.prinofen.gde;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Font editor panel. Allows user to select a font.
 */
class FontEditorPanel extends Panel implements ItemListener {

    private static final long serialVersionUID = 1L;

    /**
     * Read once per class; positions in nameList map straight into this array, as positions in
     * sizeList do into fontSizes.
     */
    private static final String fontNames[] = 
            Toolkit.getDefaultToolkit().getFontList();
    private static final int fontSizes[] = new int[] {
            8, 10, 12, 14, 16, 18, 20, 24, 36, 48
    };

    private FontEditor editor;

    private Choice nameList = new Choice();
    private Checkbox boldChkbox = new Checkbox("Bold");
    private Checkbox italChkbox = new Checkbox("Italic");
    private Choice sizeList = new Choice();
    
    FontEditorPanel(final FontEditor editor) {
        super();
        this.editor = editor;
        // The editor's value must already be a non-null Font, since its family, size and style are
        // read directly.
        final Font value = (Font)editor.getValue();
        setBackground(Color.lightGray);
        // Initialize the choices
        for (int i = 0 ; i < fontNames.length ; i++) {
            nameList.add(fontNames[i]);
        }
        for (int i = 0 ; i < fontSizes.length ; i++) {
            sizeList.add(String.valueOf(fontSizes[i]));        
        }
        // Starts on the first entry and moves to the first name that matches the font family,
        // ignoring case; with no match the first entry stays selected.
        nameList.select(0);
        for (int i = 0 ; i < fontNames.length ; i++) {
            if (value.getFamily().equalsIgnoreCase(fontNames[i])) {
                nameList.select(i);
                break;
            }
        }
        // A size missing from the table, e.g. 11, leaves 8 selected, so the next change of any
        // control turns the font into 8 point.
        sizeList.select(0);
        for (int i = 0 ; i < fontSizes.length ; i++) {
            if (value.getSize() == fontSizes[i]) {
                sizeList.select(i);
                break;
            }
        }
        boldChkbox.setState(value.isBold());
        italChkbox.setState(value.isItalic());
        
        // Set event listeners
        nameList.addItemListener(this);
        boldChkbox.addItemListener(this);
        italChkbox.addItemListener(this);
        sizeList.addItemListener(this);
        
        // Layout
        setLayout(new FlowLayout(FlowLayout.CENTER, 8, 0));
        add(nameList);
        add(sizeList);
        add(boldChkbox);
        add(italChkbox);
    }
    
    public void itemStateChanged(final ItemEvent evt) {
        // DESELECTED events from the two lists are skipped so only selections rebuild the font;
        // checkbox events of both kinds pass, since clearing a box changes the style too.
        boolean ignore =
                ((evt.getSource() == nameList) || (evt.getSource() == sizeList))
                 && (evt.getStateChange() == ItemEvent.DESELECTED);
        if (!ignore) {
            String name = fontNames[nameList.getSelectedIndex()];
            int size = fontSizes[sizeList.getSelectedIndex()];
            // BOLD and ITALIC are separate bits, so adding them gives the same result as OR, with
            // PLAIN (0) when neither is set.
            int style = (boldChkbox.getState() ? Font.BOLD : Font.PLAIN) +
                    (italChkbox.getState() ? Font.ITALIC : Font.PLAIN);
            editor.setValue(new Font(name, style, size));
            editor.firePropertyChange();
        }

    }
}
