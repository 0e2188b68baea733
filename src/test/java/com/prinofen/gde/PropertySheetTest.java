/*
 * Drives the property sheet and the customizer of a GdeApplet opened by a Designer in a temporary
 * folder, and checks that edits reach the bean and mark the display modified. Each test inserts or
 * picks a component, finds the view of a property by its name through `view`, and calls the
 * listeners that AWT would call on real input. Dialogs opened by a click are caught with
 * `Gui.modal`, and their controls are found by class and index.
 */
package com.prinofen.gde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinofen.factorycast.LiveLabel;
import com.prinofen.navigator.VarSelect;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyDescriptor;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Editing properties through the property sheet's views and the customizer.
 */
public class PropertySheetTest
{
	/**
	 * A fresh folder for each test, removed after it, so the designer's files do not carry over
	 * between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Designer designer;
	private GdeApplet applet;

	@Before
	public void open() throws Exception
	{
		// No project name is given here, unlike the "sample" project in WebDesignerTest.
		designer = new Designer(tmp.getRoot(), null);
		applet = designer.applet;
		// Every test starts from the applet in edit mode.
		designer.edit();
	}

	@After
	public void close()
	{
		designer.close();
	}

	/**
	 * Opens the sheet for the reference bean (or the display) and returns a property's view.
	 */
	private Component view(String property) throws Exception
	{
		// The sheet is shown again on each call, so its rows belong to the component that is
		// current at that moment.
		Gui.edt(() -> applet.showPropertySheet());
		// Reads the sheet's private "rows" reflectively; a row's position in it is the index that
		// applet.getView takes.
		Vector rows = (Vector) Gui.get(applet.ps, "rows");
		for (int i = 0; i < rows.size(); i++)
		{
			// The first row whose descriptor has the wanted name is taken.
			if (((PropertyDescriptor) Gui.get(rows.elementAt(i), "pd")).getName().equals(property))
				return applet.getView(i);
		}
		// An unknown property name fails the test and names the property.
		throw new AssertionError("no row for " + property);
	}

	private void type(TextField field, String text) throws Exception
	{
		Gui.edt(() -> {
			field.setText(text);
			// setText alone does not commit the edit, so the first action listener is called
			// directly, as pressing Enter would do.
			field.getActionListeners()[0].actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
		});
	}

	@Test
	public void textColourAndSelectorSetTheBean() throws Exception
	{
		Wrapper w = designer.insert(0, 3, 100, 100);
		JCheckBox box = (JCheckBox) w.getBean();
		// Cleared first, so the later assertTrue shows that this edit set the flag.
		applet.fModified = false;
		type((TextField) view("text"), "Pump");
		assertEquals("Pump", box.getText());
		assertTrue(applet.fModified);
		// The title names the edited bean by its instance name.
		assertEquals("Properties [JCheckBox 1]", applet.ps.getTitle());

		PropertySelector selected = (PropertySelector) view("selected");
		Gui.edt(() -> selected.setSelectedItem("True"));
		assertTrue(box.isSelected());

		PropertyCanvas swatch = (PropertyCanvas) view("background");
		// A click at (2, 2) with a click count of 1 opens the colour dialog, which Gui.modal
		// returns.
		Dialog dlg = Gui.modal(() -> swatch.mouseClicked(new MouseEvent(swatch, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false)));
		Choice names = Gui.find(dlg, Choice.class, 0);
		Gui.edt(() -> {
			names.select("red");
			((ColorEditorPanel) names.getParent()).itemStateChanged(new ItemEvent(names, ItemEvent.ITEM_STATE_CHANGED, "red", ItemEvent.SELECTED));
			// The first JButton of the dialog applies the chosen colour to the bean.
			Gui.find(dlg, JButton.class, 0).doClick();
		});
		assertEquals(Color.red, box.getBackground());
	}

	@Test
	public void displaySizeIsKeptWithinItsBounds() throws Exception
	{
		// Setting no current component makes the display itself the edited object, as the title
		// below shows.
		Gui.edt(() -> applet.editorPanel.bb.setCurrentComponent(null, true));
		TextField width = (TextField) view("width");
		assertEquals("Properties [Graphic Display Panel]", applet.ps.getTitle());
		type(width, "640");
		assertEquals(640, applet.editorPanel.bb.getWidth());
		// 1700 is over the limit: the width stays at 1600 and the field is rewritten to show that
		// value.
		type(width, "1700");
		assertEquals(1600, applet.editorPanel.bb.getWidth());
		assertEquals("1600", width.getText());
		// The leading slash is dropped from the stored image name.
		type((TextField) view("imageName"), "/pump.png");
		assertEquals("pump.png", applet.editorPanel.bb.getImageName());
	}

	@Test
	public void addressIsLookedUpAmongTheVariables() throws Exception
	{
		Wrapper w = designer.insert(1, 0, 100, 100);
		AddressViewPanel address = (AddressViewPanel) view("address");
		Dialog lookup = Gui.modal(() -> Gui.find(address, JButton.class, 0).doClick());
		List vars = Gui.find(lookup, List.class, 0);
		assertEquals(5, vars.getItemCount());
		assertTrue(vars.getItem(1).startsWith("Pump "));
		assertTrue(vars.getItem(1).contains("Speed"));
		Gui.edt(() -> {
			vars.select(1);
			((VarSelect) lookup).itemStateChanged(new ItemEvent(vars, ItemEvent.ITEM_STATE_CHANGED, vars.getItem(1), ItemEvent.SELECTED));
			Gui.find(lookup, JButton.class, 0).doClick();
		});
		// Only the variable name, "Speed", becomes the bean's address.
		assertEquals("Speed", ((LiveLabel) w.getBean()).getAddress());
	}

	@Test
	public void customizerEditsTheAddress() throws Exception
	{
		Wrapper w = designer.insert(1, 0, 100, 100);
		applet.fModified = false;
		Gui.edt(() -> applet.showCustomizer());
		JTextField field = Gui.find(applet.cs, JTextField.class, 0);
		Gui.edt(() -> {
			field.setText("%MW5");
			((AddressViewPanel) field.getParent()).focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		});
		assertEquals("%MW5", ((LiveLabel) w.getBean()).getAddress());
		assertTrue(applet.fModified);
		assertEquals("Customize [LiveLabel]", applet.cs.getTitle());

		// The dialog paints its Done button.
		Component done = applet.cs.getComponent(1);
		// The dialog is painted offscreen into an image of its own size.
		BufferedImage shot = new BufferedImage(applet.cs.getWidth(), applet.cs.getHeight(), BufferedImage.TYPE_INT_RGB);
		Gui.edt(() -> applet.cs.paint(shot.getGraphics()));
		// The pixel 4 px inside the Done button's corner must not be black, which shows the button
		// was drawn.
		assertTrue((shot.getRGB(done.getX() + 4, done.getY() + 4) & 0xffffff) != 0);

		// One edit is applied once: an unknown name is reported a single time.
		Gui.edt(() -> {
			field.setText("Nope");
			((AddressViewPanel) field.getParent()).focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		});
		// Applying the edit once must produce exactly one error line for the unknown name.
		Gui.printedOnce(applet, "Communication error reported by LiveLabel 1 (Nope):\n\tunknown variable");
	}
}
