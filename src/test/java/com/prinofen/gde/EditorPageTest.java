package com.prinofen.gde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.Dialog;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The editor page (gde.html) against the module.
 */
public class EditorPageTest
{
	private Module module;
	private GdeApplet applet;

	@Before
	public void startModule() throws Exception
	{
		module = new Module();
	}

	@After
	public void stopModule()
	{
		module.stop();
	}

	private void open(String page) throws Exception
	{
		applet = (GdeApplet) module.open(page)[0];
		waitConnected();
	}

	private void waitConnected() throws Exception
	{
		Gui.waitFor("displays listed", () -> applet.topPanel.topCard.gdtList.isEnabled()
			&& applet.topPanel.topCard.pwordButton.isEnabled());
	}

	private String programInfo() throws Exception
	{
		return ((JLabel) Gui.get(applet.topPanel.topCard, "infoOut")).getText();
	}

	private JButton button(Object owner, String name) throws Exception
	{
		return (JButton) Gui.get(owner, name);
	}

	private void enterPassword(String password) throws Exception
	{
		Object card = Gui.get(GdeTopPanel.class, "pwCard");
		Gui.edt(() -> {
			applet.topPanel.topCard.pwordButton.doClick();
			((JPasswordField) Gui.get(card, "pwEntered")).setText(password);
			button(card, "applyButton").doClick();
		});
	}

	@Test
	public void connectShowsProgramAndListsDisplays() throws Exception
	{
		open("gde.html");
		assertEquals("PLC program is PUMPS 1.0 (2026-12-01).", programInfo());
		assertEquals("", Gui.messages(applet));
		Choice list = applet.topPanel.topCard.gdtList;
		assertEquals(2, list.getItemCount());
		assertEquals("<new>", list.getItem(0));
		assertEquals("sample", list.getItem(1));

		// The palettes of Toolbar.txt, with their beans' icons and labels.
		JButton edit = button(applet.topPanel.topCard, "editButton");
		Gui.waitFor("palettes loaded", () -> edit.isEnabled());
		assertEquals(2, applet.palettes.size());
		PaletteDescriptor swing = (PaletteDescriptor) applet.palettes.elementAt(0);
		PaletteDescriptor live = (PaletteDescriptor) applet.palettes.elementAt(1);
		assertEquals(6, swing.objects.size());
		assertEquals("JProgressBar", ((ObjectDescriptor) swing.objects.elementAt(5)).label);
		ObjectDescriptor label = (ObjectDescriptor) live.objects.elementAt(0);
		assertEquals("LiveLabel", label.label);
		assertNotNull(label.icon);
	}

	@Test
	public void symbolTableStatusFollowsWhatTheModuleHolds() throws Exception
	{
		module.put("/conf/namespace.txt", "OTHER 2.0 2026-01-01\nLevel;%MW100;INT\n");
		open("gde.html");
		assertTrue(Gui.messages(applet), Gui.messages(applet).contains(
			"Variable list is from program OTHER 2.0 (2026-01-01).  Lookup of variables is not possible."));
		module.stop();

		module = new Module();
		module.files.delete("/conf/namespace.txt");
		open("gde.html");
		assertTrue(Gui.messages(applet).contains("Variable list is unavailable."));

		module.stop();
		module = new Module();
		module.files.delete("/conf/program.txt");
		open("gde.html");
		assertEquals("PLC program information not available.", programInfo());
		assertTrue(Gui.messages(applet).contains("Variable list is from program PUMPS 1.0 (2026-12-01)."));
	}

	@Test
	public void passwordCardRefusesWrongAndEmptyEntries() throws Exception
	{
		open("gde.html");
		enterPassword("wrong");
		assertTrue(Gui.messages(applet).endsWith("Invalid password\n"));
		assertFalse(applet.topPanel.topCard.saveButton.isEnabled());
		enterPassword("");
		assertTrue(Gui.messages(applet).endsWith("Password cancelled\n"));
		assertFalse(applet.fPasswordOK);
		enterPassword("secret");
		assertTrue(Gui.messages(applet).endsWith("Password accepted\n"));
		assertTrue(applet.topPanel.topCard.saveButton.isEnabled());
	}

	@Test
	public void loadSaveAndDeleteADisplay() throws Exception
	{
		open("gde.html");
		applet.loadDisplay("sample");
		assertEquals(4, applet.editorPanel.bb.getComponentCount());
		enterPassword("secret");

		Gui.save(applet, "copy1");
		assertNotNull(module.get("/gdt/copy1.gdt"));
		assertEquals("copy1", applet.topPanel.topCard.gdtList.getSelectedItem());
		assertEquals(3, applet.topPanel.topCard.gdtList.getItemCount());

		Object delCard = Gui.get(GdeTopPanel.class, "delCard");
		Gui.edt(() -> {
			button(applet.topPanel.topCard, "deleteButton").doClick();
			button(delCard, "applyButton").doClick();
		});
		assertNull(module.get("/gdt/copy1.gdt"));
		assertEquals(2, applet.topPanel.topCard.gdtList.getItemCount());
		assertEquals(0, applet.editorPanel.bb.getComponentCount());
	}

	@Test
	public void leavingAModifiedDisplayAsksFirst() throws Exception
	{
		open("gde.html");
		applet.loadDisplay("sample");
		applet.fModified = true;
		Dialog dlg = Gui.modal(() -> applet.loadDisplay("<new>"));
		Gui.edt(() -> Gui.find(dlg, JButton.class, 1).doClick());
		Gui.waitFor("dialog closed", () -> !dlg.isShowing());
		Thread.sleep(200);
		assertEquals("sample", applet.topPanel.topCard.current);
		assertEquals(4, applet.editorPanel.bb.getComponentCount());

		Dialog yes = Gui.modal(() -> applet.loadDisplay("<new>"));
		Gui.edt(() -> Gui.find(yes, JButton.class, 0).doClick());
		Gui.waitFor("display cleared", () -> applet.editorPanel.bb.getComponentCount() == 0);
	}

	@Test
	public void controlPanelFollowsTheConnection() throws Exception
	{
		open("gde.html");
		GdeControlPanel panel = (GdeControlPanel) Gui.get(applet, "ctrlPanel");
		assertFalse(button(panel, "connButton").isEnabled());
		assertTrue(button(panel, "disconnButton").isEnabled());
		assertTrue(button(panel, "stopButton").isEnabled());
		assertFalse(button(panel, "startButton").isEnabled());

		Gui.edt(() -> button(panel, "stopButton").doClick());
		assertTrue(button(panel, "startButton").isEnabled());
		Gui.edt(() -> button(panel, "suspendButton").doClick());
		assertTrue(button(panel, "resumeButton").isEnabled());

		Gui.edt(() -> button(panel, "disconnButton").doClick());
		assertTrue(button(panel, "connButton").isEnabled());
		assertFalse(button(panel, "startButton").isEnabled());
		assertEquals(0, applet.topPanel.topCard.gdtList.getItemCount());
		assertEquals("", programInfo());

		Gui.edt(() -> button(panel, "connButton").doClick());
		waitConnected();
		assertFalse(button(panel, "connButton").isEnabled());
		assertEquals("sample", applet.topPanel.topCard.gdtList.getItem(1));
	}

	@Test
	public void doubleClickInRunModeTogglesTheTopPanel() throws Exception
	{
		open("gde.html");
		BeanBox bb = applet.editorPanel.bb;
		Gui.edt(() -> bb.mouseClicked(new MouseEvent(bb, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		assertFalse(applet.topPanel.isVisible());
		Gui.edt(() -> bb.mouseClicked(new MouseEvent(bb, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		assertTrue(applet.topPanel.isVisible());
	}

	@Test
	public void languageParameterSelectsTheStrings() throws Exception
	{
		module.put("/de.html", new String(module.get("/gde.html")).replace("value=\"en\"", "value=\"de\""));
		open("de.html");
		assertEquals("Speichern...", applet.topPanel.topCard.saveButton.getText());
	}
}
