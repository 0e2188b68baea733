package com.prinofen.gde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prinofen.factorycast.LiveLabel;
import com.prinofen.factorycast.SetRef;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.TextField;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the editor's jobs rest on: display names, grid bounds, palette parsing, bean errors.
 */
public class EditorRulesTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Designer designer;
	private GdeApplet applet;

	@Before
	public void open() throws Exception
	{
		designer = new Designer(tmp.newFolder(), null);
		applet = designer.applet;
	}

	@After
	public void close()
	{
		designer.close();
	}

	@Test
	public void saveNameMustBeALetterThenUpToSevenLegalCharacters() throws Exception
	{
		GdeTopPanel.SaveCard card = (GdeTopPanel.SaveCard) Gui.get(GdeTopPanel.class, "saveCard");
		TextField name = (TextField) Gui.get(card, "nameEntered");
		JButton ok = (JButton) Gui.get(card, "applyButton");
		String[] legal = { "a", "Tank_1$-", "B2" };
		String[] illegal = { "", "1tank", "_tank", "tank1234x", "ta nk", "tank.gdt" };
		for (String s : legal)
		{
			name.setText(s);
			card.textValueChanged(null);
			assertTrue(s, ok.isEnabled());
		}
		for (String s : illegal)
		{
			name.setText(s);
			card.textValueChanged(null);
			assertFalse(s, ok.isEnabled());
		}
	}

	@Test
	public void gridSpacingMustLieBetween8And100() throws Exception
	{
		designer.edit();
		GdeTopPanel.OptionsCard card = (GdeTopPanel.OptionsCard) Gui.get(applet.topPanel, "optionsCard");
		TextField width = (TextField) Gui.get(card, "widthInput");
		JButton ok = (JButton) Gui.get(card, "applyButton");
		Gui.edt(() -> card.display());
		String[] values = { "7", "8", "100", "101", "x", " 40 " };
		boolean[] accepted = { false, true, true, false, false, true };
		for (int i = 0; i < values.length; i++)
		{
			width.setText(values[i]);
			card.textValueChanged(new java.awt.event.TextEvent(width, java.awt.event.TextEvent.TEXT_VALUE_CHANGED));
			assertEquals(values[i], accepted[i], ok.isEnabled());
		}
		Gui.edt(() -> ok.doClick());
		assertEquals(40, applet.editorPanel.cxGrid);
		assertEquals(20, applet.editorPanel.cyGrid);
	}

	@Test
	public void paletteSectionsFollowTheBeanCap() throws Exception
	{
		File toolbar = tmp.newFile("Toolbar.txt");
		Files.writeString(toolbar.toPath(), "[Early]javax.swing.JButton\n[widgetLoadermax]=3\n"
			+ "[P]javax.swing.JButton; ;no.such.Bean;javax.swing.JLabel\n[Bad\n[Q] javax.swing.JSlider\n");
		Vector palettes = new Vector();
		BeanLoader loader = new BeanLoader(null, palettes, null);
		loader.setPathFile(toolbar.getPath());
		loader.buildPalette();
		loader.loadBeans();

		assertEquals(3, palettes.size());
		PaletteDescriptor early = (PaletteDescriptor) palettes.elementAt(0);
		PaletteDescriptor p = (PaletteDescriptor) palettes.elementAt(1);
		PaletteDescriptor q = (PaletteDescriptor) palettes.elementAt(2);
		assertEquals("Early", early.name);
		assertEquals(0, early.objects.size());
		// The cap of 3 counts the empty entry; the unknown class is dropped.
		assertEquals(1, p.objects.size());
		ObjectDescriptor button = (ObjectDescriptor) p.objects.elementAt(0);
		assertEquals("JButton", button.label);
		assertNotNull(button.icon);
		// "[Bad" has no "]" and is joined with the next section's text, which it swallows.
		assertEquals("Q", q.name);
		assertEquals(1, q.objects.size());
	}

	@Test
	public void beanErrorsReachTheWrapper() throws Exception
	{
		designer.edit();
		Wrapper w = designer.insert(1, 0, 100, 100);
		LiveLabel bean = (LiveLabel) w.getBean();
		Gui.edt(() -> ((JButton) Gui.get(Gui.get(GdeTopPanel.class, "paletteCard"), "doneButton")).doClick());

		Gui.edt(() -> bean.setAddress("Nope"));
		assertTrue((Boolean) Gui.get(w, "fErrorState"));
		assertTrue(Gui.messages(applet).contains("Communication error reported by LiveLabel 1 (Nope):\n\tunknown variable"));
		Gui.edt(() -> bean.setAddress("Level"));
		assertFalse((Boolean) Gui.get(w, "fErrorState"));

		SetRef setter = new SetRef("%MW1");
		WriteSupport writes = new WriteSupport(setter, bean);
		writes.setStatus(true, "denied");
		writes.setStatus(true, "denied");
		Gui.printedOnce(applet, "PLC write error reported by LiveLabel 1 (%MW1):\n\tdenied");
		assertTrue(writes.isErrorStatus());
		setter.setStatus("done");
		assertFalse(writes.isErrorStatus());
	}

	@Test
	public void scrolledViewFollowsTheScrollbarWhenWidened() throws Exception
	{
		GdeScrollPane pane = new GdeScrollPane();
		Canvas child = new Canvas();
		child.setPreferredSize(new Dimension(500, 50));
		pane.add(child);
		pane.setSize(204, 104);
		pane.doLayout();
		pane.setScrollPosition(300, 0);
		pane.doLayout();
		assertEquals(-300, child.getX());

		pane.setSize(404, 104);
		pane.doLayout();
		assertEquals(100, pane.getScrollPosition().x);
		assertEquals(-100, child.getX());
	}
}
