package com.prinofen.navigator;

import java.util.ListResourceBundle;

/** This is the French VarSelect dialog general string bundle.
 *  <p>
 *  The general string bundle defines many of the labels within
 *  the VarSelect window.
 *  <p>
 *  Note that the keys defined should be used in all string bundles.
 *
 */
public class VarSelectStrBundle_fr extends ListResourceBundle
{
    /**
     * French labels; the keys must match the default bundle, or the missing ones show as <KEY>.
     */
    private static final Object[][] strings =
        {   {   "TITLE", "Recherche des variables" },
            {   "TYPEFILT_LBL", "Masquer les variables structurées" },
            {   "SHOW_ONLY_LBL", "Visualiser les variables commençant par" },
            {   "OK_BTN_LBL", "OK" },
            {   "APPLY_BTN_LBL", "Appliquer" },
            {   "CANCEL_BTN_LBL", "Annuler" }
        };

    public Object[][] getContents(){ return strings; }
}
