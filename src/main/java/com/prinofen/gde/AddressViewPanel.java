/*
 * An AWT panel that edits an address string held by an AddressEditor, using a text field and, when
 * a namespace file is configured, a "..." button that opens a VarSelect dialog. The field is
 * loaded from the editor at construction and on each repaint call. Its text is written back,
 * followed by firePropertyChange, when the field loses focus or the dialog reports a selection.
 * The dialog is created on the first lookup, kept in varSelect and reused until varSelectClosed
 * clears it.
 */
package com.prinofen.gde;

import com.prinofen.factorycast.AddressEditor;
import com.prinofen.misc.GlobalConfig;
import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.navigator.VarSelect;
import com.prinofen.navigator.VarSelectEvent;
import com.prinofen.navigator.VarSelectOwner;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.util.BitSet;

import javax.swing.JButton;
import javax.swing.JTextField;

public class AddressViewPanel extends Panel implements java.awt.event.FocusListener, VarSelectOwner {
   /**
    * Shared by every panel; each newly built dialog is placed at this point.
    */
   private static java.awt.Point location = new java.awt.Point(100, 100);

   private JTextField address = new JTextField(10);
   private JButton lookupButton = new JButton("...");
   private AddressEditor editor;
   private BitSet datatypes;
   private VarLookupInterface varLookup;
   private VarSelect varSelect;
   
   // *****************************************************************************
   public AddressViewPanel(AddressEditor editor) {
      // With no datatype filter and no lookup, setVarLookup leaves the lookup button disabled
      // until a lookup is supplied later.
      this(editor, null, null);
   }

// *****************************************************************************
   public AddressViewPanel(AddressEditor editor, BitSet datatypes, VarLookupInterface varLookup) {
      this.editor = editor;
      this.datatypes = datatypes;
      // Goes through setVarLookup so the button's enabled state matches whether a lookup exists.
      setVarLookup(varLookup);
      
      // The cast requires the editor's value to be a String or null; any other type throws
      // ClassCastException.
      address.setText((String)editor.getValue());
      address.addFocusListener(this);

      setLayout(new java.awt.GridBagLayout());
      GridBagConstraints constraints = new java.awt.GridBagConstraints();
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets.right = 1;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.gridx = 0;
      constraints.weightx = 1.0;
      // Add the address field
      add(address, constraints);
      // The button column gets zero weight, so all extra width goes to the text field.
      constraints.gridx = 1;
      constraints.weightx = 0.0;
     // Without a namespace file the button is never added or wired, so the field is the only
     // child.
     if (GlobalConfig.getNamespaceFile() != null) {
         lookupButton.setVisible(true);
         lookupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
               lookupVar();
            }
         });
         add(lookupButton, constraints);
      }

   }

   // *****************************************************************************
   public void repaint() {
      // Overridden to reload the field from the editor, so a repaint request after the value
      // changed elsewhere shows the new text.
      address.setText((String)editor.getValue());
   }

   // *****************************************************************************
   public void setVarLookup(VarLookupInterface varLookup) {
   	this.varLookup = varLookup;
    	lookupButton.setEnabled(varLookup!=null);
   }
      
   // *****************************************************************************
   public void closeVarLookupDlg() {
      // The reference is not cleared here; that is left to the varSelectClosed callback.
      if (this.varSelect != null) {
         this.varSelect.dispose();
      }
   }
   
   // *****************************************************************************
   public void focusLost(java.awt.event.FocusEvent e) {
      // Commits on every focus loss, even when the text is unchanged, so listeners get a change
      // event each time.
      editor.setValue(address.getText());
      editor.firePropertyChange();
   }

   // *****************************************************************************
   public void focusGained(java.awt.event.FocusEvent e) {
   }

   // *****************************************************************************
   public void varSelectionPerformed(VarSelectEvent evt) {
      String[] selection = evt.getSelection();
      // A single-entry selection is used as is.
      if (selection.length == 1) {
         address.setText(evt.getSelection()[0]);
      } else {
         // Longer selections take the third entry from the end, e.g. {a,b,c,d} gives "b"; this
         // needs at least three entries.
         address.setText(selection[selection.length-3]);
      }

      editor.setValue(address.getText());
      editor.firePropertyChange();
   }

   // *****************************************************************************
   public void varSelectClosed() {
      // Dropping the reference makes the next lookup build a fresh dialog.
      this.varSelect = null;
   }

   // *****************************************************************************
   private void lookupVar() {
      // The datatype filter and lookup are applied only when the dialog is built, so later
      // setVarLookup calls do not reach an existing dialog.
      if (this.varSelect == null) {
         this.varSelect = new VarSelect(getFrameParent(), this, true, false, this.getLocale());

         this.varSelect.setLocation(location);
         // A failure while filtering or initialising is printed, and the dialog is still shown.
         try {
            this.varSelect.setDatatypeFilter(datatypes);
            this.varSelect.initSelection(this.varLookup);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      try {
    	 this.varSelect.showMe();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   
   // *****************************************************************************
   private Frame getFrameParent() {
      Component component = this.getParent();
      // The panel must sit inside a Frame; if the parent chain ends in null first, the next
      // getParent call throws NullPointerException.
      while (!(component instanceof Frame)) {
         component = component.getParent();
      }
      return (Frame)component;
   }
      
}
