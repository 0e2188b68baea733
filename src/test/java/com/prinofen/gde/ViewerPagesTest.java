/*
 * Checks the module's viewer, ATV and live-bean pages loaded from a fresh Module over HTTP. Each
 * test opens a page, waits for its applets to finish loading, and reads private state
 * reflectively. `password` clicks where an applet's mouse listener expects it, answers the modal
 * password dialog, and waits for the dialog to close. Bean input is disabled until the right
 * password is given.
 */
package com.prinofen.gde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prinofen.factorycast.LiveLabel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JPasswordField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The viewer, ATV and live-bean pages of the module.
 */
public class ViewerPagesTest
{
	private Module module;

	@Before
	public void startModule() throws Exception
	{
		// A new module for each test, so files changed with put do not leak into the next test.
		module = new Module();
	}

	@After
	public void stopModule()
	{
		module.stop();
	}

	private static boolean inputEnabled(Component bean) throws Exception
	{
		// Reads the bean's private input flag reflectively.
		return (Boolean) Gui.get(bean, "fInputEnabled");
	}

	/**
	 * Clicks at x, y on a component with the given mouse listener, answers the password dialog.
	 */
	private static void password(MouseListener listener, Component source, int x, int y, String text) throws Exception
	{
		// The listener is called directly with a single click at (x, y).
		Dialog dlg = Gui.modal(() -> listener.mouseClicked(new MouseEvent(source, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false)));
		Gui.edt(() -> {
			Gui.find(dlg, JPasswordField.class, 0).setText(text);
			// The first JButton of the dialog confirms the typed password.
			Gui.find(dlg, JButton.class, 0).doClick();
		});
		Gui.waitFor("dialog closed", () -> !dlg.isShowing());
		Thread.sleep(200);
	}

	@Test
	public void viewerShowsTheDisplayAndTakesThePasswordAtTheKey() throws Exception
	{
		GdeApplet applet = (GdeApplet) module.open("view.html")[0];
		// The display loads in the background; waitFor polls until its four components are
		// present.
		Gui.waitFor("display loaded", () -> applet.editorPanel.bb.getComponentCount() == 4);
		// The key's mouse listener is added only after loading, so the test waits for it before
		// clicking.
		Gui.waitFor("key ready", () -> applet.getMouseListeners().length > 0);
		assertNotNull(Gui.get(applet, "icon"));
		assertEquals("secret", Gui.get(applet, "password"));
		Component level = ((Wrapper) applet.editorPanel.bb.getComponent(1)).getBean();
		// Before any password is given, the beans do not take input.
		assertFalse(inputEnabled(level));

		// A point 14 px below the inner bottom edge, inside the bottom inset: with a height of 400
		// and a bottom inset of 30, y is 384.
		int y = applet.getHeight() - applet.getInsets().bottom + 4 + 10;
		password(applet, applet, 10, y, "wrong");
		// A wrong password leaves the flag false.
		assertFalse(applet.fPasswordOK);
		password(applet, applet, 10, y, "secret");
		assertTrue(applet.fPasswordOK);
		// The right password also enables input on the display's beans.
		assertTrue(inputEnabled(level));
	}

	@Test
	public void atvPageReadsThePasswordFromWPassWord() throws Exception
	{
		// A different password in password.txt; the assertion below shows the ATV page still ends
		// up with "secret".
		module.put("/conf/password.txt", "other\n");
		GdeApplet applet = (GdeApplet) module.open("atv.html")[0];
		Gui.waitFor("password read", () -> applet.topPanel.topCard.pwordButton.isEnabled());
		// pwCard is read from the GdeTopPanel class itself.
		assertEquals("secret", Gui.get(Gui.get(GdeTopPanel.class, "pwCard"), "password"));
	}

	@Test
	public void liveBeansAreCopiesOfTheDisplaysBeans() throws Exception
	{
		// The page's applets come in page order: the manager first, then three bean applets.
		Applet[] applets = module.open("beans.html");
		LiveBeanMgrApplet mgr = (LiveBeanMgrApplet) applets[0];
		// Each bean applet keeps its bean in a private "wrapper" field.
		Component level = ((Wrapper) Gui.get(applets[1], "wrapper")).getBean();
		Component counter = ((Wrapper) Gui.get(applets[2], "wrapper")).getBean();
		JButton button = (JButton) ((Wrapper) Gui.get(applets[3], "wrapper")).getBean();

		assertEquals("Level", ((LiveLabel) level).getAddress());
		assertEquals(Color.yellow, applets[1].getBackground());
		assertEquals("Counter", ((LiveLabel) counter).getAddress());
		assertEquals(new Color(0xc0ffc0), applets[2].getBackground());
		assertEquals("Stop", button.getText());
		// Counter is found in the namespace, so its bean shows no error.
		assertFalse(((LiveLabel) counter).isErrorStatus());
		assertFalse(inputEnabled(level));

		Gui.waitFor("key ready", () -> mgr.getMouseListeners().length > 0);
		// The password is given through the manager's first mouse listener, with a click at (5,
		// 5).
		password(mgr.getMouseListeners()[0], mgr, 5, 5, "secret");
		assertTrue(inputEnabled(level));
		// One password enables input on every bean of the page, so both beans are checked.
		assertTrue(inputEnabled(counter));
	}
}
