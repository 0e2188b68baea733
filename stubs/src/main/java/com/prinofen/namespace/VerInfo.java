/*
 * Replacement of the maker's com.prinofen.namespace.VerInfo: the name, version and date of a PLC
 * program.
 */
package com.prinofen.namespace;

import java.util.StringTokenizer;

public class VerInfo
{
	private String name;
	private String version;
	private String date;

	public VerInfo(String name, String version, String date)
	{
		this.name = name;
		this.version = version;
		this.date = date;
	}

	/**
	 * Reads a "name version date" line; null when it has fewer than three fields.
	 */
	public static VerInfo parse(String line)
	{
		StringTokenizer tokens = new StringTokenizer(line);
		if (tokens.countTokens() < 3)
			return null;
		return new VerInfo(tokens.nextToken(), tokens.nextToken(), tokens.nextToken());
	}

	public String toDisplayString()
	{
		return name + " " + version + " (" + date + ")";
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof VerInfo))
			return false;
		VerInfo other = (VerInfo) obj;
		return name.equals(other.name) && version.equals(other.version) && date.equals(other.date);
	}

	public int hashCode()
	{
		return toDisplayString().hashCode();
	}
}
