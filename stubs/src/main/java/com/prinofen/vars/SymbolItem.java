/*
 * Replacement of the maker's com.prinofen.vars.SymbolItem: a variable with its comment.
 */
package com.prinofen.vars;

public class SymbolItem extends VarInfo
{
	private String comments;

	public SymbolItem(String name, String address, int dataType, String comments, String group,
		String networkAddress)
	{
		super(name, address, dataType, group, networkAddress);
		this.comments = comments;
	}

	public String getComments() { return comments; }
}
