package com.prinofen.navigator;

import java.util.ListResourceBundle;

/** This is the default VarSelect dialog general string bundle.
 *  <p>
 *  The general string bundle defines many of the labels within
 *  the VarSelect window.
 *  <p>
 *  Note that the keys defined should be used in all string bundles.
 *
 */
public class VarSelectStrBundle extends ListResourceBundle
{
    /**
     * Fallback bundle used when no language-specific class matches; every key read through
     * getString must be present here.
     */
    private static final Object[][] strings =
        {   {   "TITLE", "Lookup Variable" },
            {   "TYPEFILT_LBL", "Hide structured variables" },
            {   "SHOW_ONLY_LBL", "Show only variables starting with" },
            {   "OK_BTN_LBL", "OK" },
            {   "APPLY_BTN_LBL", "Apply" },
            {   "CANCEL_BTN_LBL", "Cancel" }
        };

    public Object[][] getContents(){ return strings; }
}
