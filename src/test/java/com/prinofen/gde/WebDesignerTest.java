/*
 * Runs the Web Designer entry on the "sample" project, opened by a Designer in a temporary folder.
 * The test checks which displays are listed, that beans take input without a password, the grouped
 * variables of the data file, and image lookup through the project's web folder. It then saves
 * twice: once to a new display, capturing System.out to see the tree refresh, and once to a file
 * that cannot be written, which must be reported and leave the display modified.
 */
package com.prinofen.gde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinofen.factorycast.LiveLabel;
import com.prinofen.vars.VarInfo;

import java.awt.Choice;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Web Designer entry on the sample project.
 */
public class WebDesignerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Designer designer;

	/**
	 * Closes the designer opened by the test, even when an assertion has failed.
	 */
	@After
	public void close()
	{
		designer.close();
	}

	@Test
	public void editsTheProjectsDisplaysWithItsFiles() throws Exception
	{
		designer = new Designer(tmp.getRoot(), "sample");
		GdeApplet applet = designer.applet;
		// The display loads in the background, so waitFor polls until its four components are
		// present.
		Gui.waitFor("sample loaded", () -> applet.editorPanel.bb.getComponentCount() == 4);

		Choice list = applet.topPanel.topCard.gdtList;
		assertEquals(2, list.getItemCount());
		// "<new>" comes first, followed by the project's displays.
		assertEquals("<new>", list.getItem(0));
		assertEquals("sample", list.getItem(1));

		// Beans take input without a password, and the data file's variables are looked up.
		LiveLabel level = (LiveLabel) ((Wrapper) applet.editorPanel.bb.getComponent(1)).getBean();
		// In the designer, beans take input without a password.
		assertTrue((Boolean) Gui.get(level, "fInputEnabled"));
		assertEquals(false, level.isErrorStatus());
		int grouped = 0;
		// Counts the symbols of the variable lookup that belong to a group.
		for (Enumeration e = applet.comm.getVarLookup().getSymbols(); e.hasMoreElements();)
			grouped += (((VarInfo) e.nextElement()).getGroup() != null) ? 1 : 0;
		assertEquals(5, grouped);

		// Images come from the web folder, its images.zip and its classes/user.jar.
		assertNotNull(GdeBeanSupport.loadImage(applet.editorPanel.bb, "/tank.png"));
		assertNotNull(GdeBeanSupport.loadImage(applet.editorPanel.bb, "/pump.png"));
		assertNotNull(GdeBeanSupport.loadImage(applet.editorPanel.bb, "/plant.png"));
		// A name found in none of the image sources gives null.
		assertNull(GdeBeanSupport.loadImage(applet.editorPanel.bb, "/none.png"));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for an autoflushing capture, so the refresh message ends up in
		// `printed`.
		System.setOut(new PrintStream(printed, true));
		try
		{
			Gui.save(applet, "other");
		}
		finally
		{
			// Restored in finally, so a failing save does not leave later output captured.
			System.setOut(out);
		}
		assertTrue(new File(designer.project, "gdt/other.gdt").length() > 0);
		// The refresh names the absolute path of the project's gdt folder.
		assertTrue(printed.toString().contains("Tree view refreshed: " + designer.project.getAbsolutePath() + "/gdt"));
		// After the save, the display list selects the new name.
		assertEquals("other", list.getSelectedItem());

		// A save that fails (the disk is full) is reported and leaves the display modified.
		Files.createSymbolicLink(new File(designer.project, "gdt/full.gdt").toPath(), Paths.get("/dev/full"));
		// Set first, so the last assertion shows that the failed save left the flag set.
		applet.fModified = true;
		Gui.save(applet, "full");
		assertTrue(Gui.messages(applet).contains("Unable to save graphic display full"));
		assertTrue(applet.fModified);
	}
}
