package com.prinofen.gde;

import java.beans.PropertyEditorSupport;

/**
 * String property editor; a text change is fired to the listeners.
 */
public class StringEditor
   extends PropertyEditorSupport
{

   // *****************************************************************************
   public StringEditor()
   {
   }

   // *****************************************************************************
   public Object getValue()
   {
      return value;
   }

   // *****************************************************************************
   public void setValue(Object value)
   {
      this.value = (String) value;
   }

   // *****************************************************************************
   public String getAsText()
   {
      return (value != null) ? value : "";
   }

   // *****************************************************************************
   public void setAsText(String text)
   {
      setValue(text);
      firePropertyChange();
   }

   // *****************************************************************************
   public String getJavaInitializationString()
   {
      StringBuffer s = new StringBuffer("\"");
      String text = getAsText();
      for (int i = 0; i < text.length(); i++)
      {
         char ch = text.charAt(i);
         if (ch == '"' || ch == '\\')
         {
            s.append('\\');
         }
         s.append(ch);
      }
      return s.append('"').toString();
   }

   private String value;
}
