/*
 * A property editor for java.awt.Color that paints the current color as a swatch and supplies a
 * ColorEditorPanel as its custom editor. It stores the color in its own value field, which
 * getValue, setValue, paintValue and getJavaInitializationString all use.
 */
package com.prinofen.gde;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

public class ColorEditor
   extends PropertyEditorSupport
{

   // *****************************************************************************
   public ColorEditor()
   {
   }
   
   //*****************************************************************************
   public Object getValue()
   {
      return value;
   }

// *****************************************************************************
   public void setValue(Object value)
   {
      // Non-Color arguments throw ClassCastException; no change event is fired here, so
      // ColorEditorPanel fires it after calling this.
      this.value = (Color) value;
   }
   
   // *****************************************************************************
   public boolean supportsCustomEditor()
   {
      return true;
   }

   // *****************************************************************************
   public Component getCustomEditor()
   {
      return new ColorEditorPanel(this);
   }
   
   
   // *****************************************************************************
   public boolean isPaintable()
   {
      return true;
   }

   // *****************************************************************************
   public void paintValue(Graphics g, Rectangle r)
   {
      g.setColor(value);
      // The border is drawn at width-1 and height-1 so it stays inside r.
      g.fillRect(r.x, r.y, r.width, r.height);
      g.setColor(Color.black);
      g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
   }

   // *****************************************************************************
   public String getJavaInitializationString()
   {
      // getRGB packs alpha into the top byte, and the Color(int) constructor treats the value as
      // opaque RGB, so Color.red gives "(new java.awt.Color(-65536))".
      return "(new java.awt.Color(" + this.value.getRGB() + "))";
   }
   
   private Color value;
}
