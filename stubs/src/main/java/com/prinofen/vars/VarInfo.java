/*
 * Replacement of the maker's com.prinofen.vars.VarInfo: one variable of the namespace.
 */
package com.prinofen.vars;

import com.prinofen.dt.DT;

public class VarInfo
{
	private String name;
	private String address;
	private int dataType;
	private String group;
	private String networkAddress;

	public VarInfo(String name, String address, int dataType, String group, String networkAddress)
	{
		this.name = name;
		this.address = address;
		this.dataType = dataType;
		this.group = group;
		this.networkAddress = networkAddress;
	}

	public String getName() { return name; }

	public String getAddress() { return address; }

	/**
	 * Index into DT.typeNames.
	 */
	public int getDataType() { return dataType; }

	/**
	 * 2 for a structured variable, 1 for an elementary one.
	 */
	public int getVariableType() { return (dataType == DT.STRUCT) ? 2 : 1; }

	/**
	 * The group, null when the variable has none.
	 */
	public String getGroup() { return group; }

	public String getNetworkAddress() { return networkAddress; }
}
