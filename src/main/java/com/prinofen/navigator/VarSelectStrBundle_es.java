package com.prinofen.navigator;

import java.util.ListResourceBundle;

/** This is the Spanish VarSelect dialog general string bundle.
 *  <p>
 *  Provides variable & pushbutton labels for the VarSelect dialog.
 *
 */
public class VarSelectStrBundle_es extends ListResourceBundle
{
    /**
     * Spanish labels; the key set must match the default bundle so getString finds each one.
     */
    private static final Object[][] strings =
        {
            {   "TITLE", "Buscar variable" },
            {   "TYPEFILT_LBL", "Ocultar variables estructuradas" },
            {   "SHOW_ONLY_LBL", "Mostrar sólo variables que comienzan con" },
            {   "OK_BTN_LBL", "Aceptar" },
            {   "APPLY_BTN_LBL", "Aplicar" },
            {   "CANCEL_BTN_LBL", "Cancelar" }
        };

    public Object[][] getContents(){ return strings; }
}
