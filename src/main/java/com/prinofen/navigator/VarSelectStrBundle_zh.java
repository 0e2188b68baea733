package com.prinofen.navigator;

import java.util.ListResourceBundle;

/** This is the Chinese VarSelect dialog general string bundle.
 *  <p>
 *  The general string bundle defines many of the labels within
 *  the VarSelect window.
 *  <p>
 *  Note that the keys defined should be used in all string bundles.
 *
 */
public class VarSelectStrBundle_zh extends ListResourceBundle
{
    /**
     * Chinese labels; they display only where the chosen font has the glyphs, which is why
     * unicodeFont is applied.
     */
    private static final Object[][] strings =
        {   {   "TITLE", "查找变量" },
            {   "TYPEFILT_LBL", "隐藏结构化变量" },
            {   "SHOW_ONLY_LBL", "仅显示以下列值开始的变量" },
            {   "OK_BTN_LBL", "确定" },
            {   "APPLY_BTN_LBL", "应用" },
            {   "CANCEL_BTN_LBL", "取消" }
        };

    public Object[][] getContents(){ return strings; }
}
