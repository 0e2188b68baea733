/*
 * Returns a new editor on each call for String, Color and Font properties, and passes every other
 * type to the standard java.beans PropertyEditorManager lookup.
 */
package com.prinofen.gde;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

public class GdePropertyEditorManager
{
  public static PropertyEditor findEditor(Class targetType)
  {
    if (targetType == String.class)
    {
      return new StringEditor();
    }
    else if (targetType == Color.class)
    {
      return new ColorEditor();
    }
    else if (targetType == Font.class)
    {
      return new FontEditor();
    }
    return PropertyEditorManager.findEditor(targetType);
  }
}
