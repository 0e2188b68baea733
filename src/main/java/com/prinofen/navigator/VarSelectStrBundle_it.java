package com.prinofen.navigator;

import java.util.ListResourceBundle;

/** This is the Italian VarSelect dialog general string bundle.
 *  <p>
 *  The general string bundle defines many of the labels within
 *  the VarSelect window.
 *  <p>
 *  Note that the keys defined should be used in all string bundles.
 *
 */
public class VarSelectStrBundle_it extends ListResourceBundle
{
    /**
     * Italian labels; the keys must match the default bundle, or the missing ones show as <KEY>.
     */
    private static final Object[][] strings =
        {   {   "TITLE", "Ricerca di Variabile" },
            {   "TYPEFILT_LBL", "Nascondi variabili strutturate" },
            {   "SHOW_ONLY_LBL", "Mostra solo variabili che iniziano con" },
            {   "OK_BTN_LBL", "OK" },
            {   "APPLY_BTN_LBL", "Applica" },
            {   "CANCEL_BTN_LBL", "Annulla" }
        };

    public Object[][] getContents(){ return strings; }
}
