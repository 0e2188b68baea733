/*
 * Replacement of the maker's com.prinofen.WebDesigner.ICustomPageIntegrator: what the Web
 * Designer host program offers the editor about its project.
 */
package com.prinofen.WebDesigner;

public interface ICustomPageIntegrator
{
	/** The display selected in the host, or null. */
	String getSelectedFile();

	String getPathProject();

	/** The names of the project's displays, without extension. */
	String[] GetAllFiles();

	/** The folder of the project's displays. */
	String getFilePathGDT();

	void refreshTreeView();
}
