package com.prinofen.navigator;

import java.util.ListResourceBundle;

/** This is the German VarSelect dialog general string bundle.
 *  <p>
 *  The general string bundle defines many of the labels within
 *  the VarSelect window.
 *  <p>
 *  Provides variable & pushbutton labels for the VarSelect dialog.
 *
 */
public class VarSelectStrBundle_de extends ListResourceBundle
{
    /**
     * German labels; the keys must match the default bundle, or the missing ones show as <KEY>.
     */
    private static final Object[][] strings =
        {   {   "TITLE", "Suchvariable" },
            {   "TYPEFILT_LBL", "Strukturierte Variablen ausblenden" },
            {   "SHOW_ONLY_LBL", "Nur Variablen zeigen, die beginnen mit" },
            {   "OK_BTN_LBL", "OK" },
            {   "APPLY_BTN_LBL", "Übernehmen" },
            {   "CANCEL_BTN_LBL", "Abbrechen" }
        };

    public Object[][] getContents(){ return strings; }
}
