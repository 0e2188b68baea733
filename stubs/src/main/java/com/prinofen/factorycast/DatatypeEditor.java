/*
 * Replacement of the maker's com.prinofen.factorycast.DatatypeEditor: where the Web Designer's
 * data file (the namespace outside a module) lies.
 */
package com.prinofen.factorycast;

public class DatatypeEditor
{
	private static String typePath;
	private static String typeTarget;

	public static void setTypePath(String path) { typePath = path; }

	public static String getTypePath() { return typePath; }

	public static void setTypeTarget(String target) { typeTarget = target; }

	public static String getTypeTarget() { return typeTarget; }
}
