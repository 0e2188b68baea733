/*
 * The custom editor panel for ColorEditor: a swatch canvas, an R,G,B text field and a choice of
 * named colors laid out side by side. Picking a named color fills and disables the text field and
 * pushes the color to the editor. Picking the first entry re-enables the field, whose text is
 * applied on Enter or focus loss. Each accepted color repaints the swatch and then calls the
 * editor's setValue and firePropertyChange. colorNames and colorValues are parallel arrays indexed
 * by choice position.
 */
package com.prinofen.gde;

import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.JTextField;

class ColorEditorPanel
   extends Panel 
   implements FocusListener, ItemListener, ActionListener
{

   // *****************************************************************************
   ColorEditorPanel(ColorEditor editor)
   {
      this.editor = editor;
      // The editor's value must be non-null, since its components are read below.
      Color value = (Color) editor.getValue();
      this.setBackground(Color.lightGray);
      colorPad.setSize(48, 20);
      colorPad.setForeground(Color.black);
      colorPad.setBackground(value);
      rgbText.setText(value.getRed() + "," + value.getGreen() + "," + value.getBlue());
      for (int i = 0; i < ColorEditorPanel.colorNames.length; i++)
      {
         colorList.add(ColorEditorPanel.colorNames[i]);
      }
      colorList.select(0); // "<R,G,B"
      // Starts at 1 because slot 0 is the null custom entry; a matching named color is selected
      // and locks the text field, otherwise the choice stays on the custom entry with the field
      // editable.
      for (int i = 1; i < ColorEditorPanel.colorValues.length; i++)
      {
         if (value.equals(ColorEditorPanel.colorValues[i]))
         {
            colorList.select(i);
            rgbText.setEnabled(false);
            break;
         }
      }
      rgbText.addFocusListener(this);
      rgbText.addActionListener(this);
      colorList.addItemListener(this);
      this.setLayout(new FlowLayout(FlowLayout.CENTER, 8, 0));
      this.add(colorPad);
      this.add(rgbText);
      this.add(colorList);
   }
   
   // *****************************************************************************
   public void itemStateChanged(ItemEvent evt)
   {
      if (evt.getStateChange() == ItemEvent.SELECTED) {
         // The choice index maps straight into colorValues, so a null here means the custom entry
         // was picked.
         Color value = colorValues[colorList.getSelectedIndex()];
         if (value != null)
         {
            rgbText.setText(value.getRed() + "," + value.getGreen() + "," + value.getBlue());
            rgbText.setEnabled(false);
            setValue(value);
         }
         else
         {
            // Choosing the custom entry does not change the color; it only lets the user type one.
            rgbText.setEnabled(true);
         }
      }
   }
   
   // *****************************************************************************
   public void actionPerformed(ActionEvent evt)
   {
      setWithRGBText();
   }

   // *****************************************************************************
   public void focusLost(FocusEvent evt)
   {
      setWithRGBText();
   }
   
   // *****************************************************************************
   public void focusGained(FocusEvent e)
   {
      // nothing to do
   }

   // *****************************************************************************
   private void setWithRGBText()
   {
      // A disabled field means a named color is in force, so typed text is not applied.
      if (rgbText.isEnabled() == true)
      {
         try
         {
            // Expects three comma-separated integers, e.g. "255,128,0" gives Color(255,128,0), and
            // extra tokens are ignored. Too few tokens, spaces around numbers, or values outside
            // 0..255 throw, and the catch leaves the color unchanged.
            StringTokenizer tokens = new StringTokenizer(rgbText.getText(), ",");
            int r = Integer.parseInt(tokens.nextToken());
            int g = Integer.parseInt(tokens.nextToken());
            int b = Integer.parseInt(tokens.nextToken());
            setValue(new Color(r, g, b));
         }
         catch (Exception e)
         {
            // nothing specific to proceed; not a right format "R,G,B"
         }
      }
   }
   
   // *****************************************************************************
   private void setValue(Color value)
   {
      // The swatch is updated before the editor is told, so it shows the new color when listeners
      // react.
      colorPad.setBackground(value);
      colorPad.repaint();
      editor.setValue(value);
      editor.firePropertyChange();
   }
   
   // *****************************************************************************
   private class SampleCanvas
      extends Canvas
   {
      // *****************************************************************************
      public void paint(Graphics g)
      {
         // Fills with its background, which is set to the current color, then draws a one-pixel
         // border in its foreground.
         Dimension size = this.getSize();
         g.setColor(this.getBackground());
         g.fillRect(0, 0, size.width, size.height);
         g.setColor(this.getForeground());
         g.drawRect(0, 0, size.width - 1, size.height - 1);
      }
   }

   /**
    * Order must match colorValues index for index, and slot 0 must stay the custom entry.
    */
   private static final String[] colorNames
      = { "<R,G,B",
          "white", "light gray", "gray", "dark gray", "black", 
          "red", "pink", "orange", "yellow", "green", "magenta", 
          "cyan", "blue" };
   private static final Color[] colorValues
      = { null,
          Color.white, Color.lightGray, Color.gray, Color.darkGray, Color.black,
          Color.red, Color.pink, Color.orange, Color.yellow, Color.green, Color.magenta,
          Color.cyan, Color.blue };

   private ColorEditor    editor;
   /**
    * Sized to 48 by 20 in the constructor.
    */
   private SampleCanvas   colorPad = new SampleCanvas();
   private JTextField         rgbText = new JTextField(12);
   private Choice    colorList = new Choice();
}
