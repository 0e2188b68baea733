package com.prinofen.gde;

import host.WebDesignerHost;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.swing.JButton;

/**
 * The editor opened by the Web Designer stand-in on a copy of the sample project.
 */
class Designer
{
	final File project;
	final GdeApplet applet;

	Designer(File folder, String selected) throws Exception
	{
		project = folder;
		Path from = new File("stubs/project").toPath();
		try (Stream<Path> paths = Files.walk(from))
		{
			for (Path p : (Iterable<Path>) paths::iterator)
				Files.copy(p, folder.toPath().resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
		applet = new WebDesignerHost(folder.getPath(), selected).open();
		Gui.waitFor("editor ready", () -> ((JButton) get(applet.topPanel.topCard, "editButton")).isEnabled());
	}

	private static Object get(Object owner, String name)
	{
		try
		{
			return Gui.get(owner, name);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	void edit() throws Exception
	{
		Gui.edt(() -> ((JButton) Gui.get(applet.topPanel.topCard, "editButton")).doClick());
	}

	/**
	 * Picks a bean in the palette and clicks the display at x, y: the new wrapper.
	 */
	Wrapper insert(int palette, int bean, int x, int y) throws Exception
	{
		BeanBox bb = applet.editorPanel.bb;
		Gui.edt(() -> {
			applet.idPaletteInsert = palette;
			Component canvas = Gui.find(applet.topPanel, GdeTopPanel.PaletteCard.Palette.class, 0);
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, bean * 32 + 4, 4, 1, false));
			bb.dispatchEvent(new MouseEvent(bb, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
		});
		return bb.reference;
	}

	void close()
	{
		applet.stop();
		applet.destroy();
		applet.getFrameParent().dispose();
	}
}
