package com.prinofen.navigator;

import com.prinofen.vars.SymbolItem;

import java.util.EventObject;

/** This is the event definition for a var selection done by a VarSelect window.
 * <p>
 * The event includes the text of the selected variable names or the selected symbols.
 *
 */
public class VarSelectEvent extends EventObject
{
	/**
	 * Only one of selections or symbols is set, depending on the constructor; the other getter
	 * returns null.
	 */
	private String[] selections;
	private SymbolItem[] symbols;

	public VarSelectEvent( Object src, String[] selections )
	{
		super( src );
		this.selections = selections;
	}

    public VarSelectEvent( Object src,  SymbolItem[] symbols )
    {
        super( src );
        this.symbols = symbols;
    }

	public String[] getSelection() { return selections; }

    public SymbolItem[] getSymbols()
    {
        return symbols;
    }

}
