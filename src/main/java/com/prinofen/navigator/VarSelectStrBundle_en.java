package com.prinofen.navigator;

import java.util.ListResourceBundle;

/** This is the English VarSelect dialog general string bundle.
 *  <p>
 *  Provides variable & pushbutton labels for the VarSelect dialog.
 *
 */
public class VarSelectStrBundle_en extends ListResourceBundle
{
    /**
     * English labels, identical to the default bundle; keep both in step when keys change.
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
