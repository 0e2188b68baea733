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
      StringEditor editor = new StringEditor();
      return editor;
    }
    else if (targetType == Color.class)
    {
      ColorEditor editor = new ColorEditor();
      return editor;
    }
    else if (targetType == Font.class)
    {
      FontEditor editor = new FontEditor();
      return editor;
    }
    return PropertyEditorManager.findEditor(targetType);
  }
}
