/*
 * Tests the variable lookup dialog over the module's namespace file, with the test class itself as
 * the owner that receives the applied selection. `open` builds the dialog on an unshown Frame and
 * loads stubs/plc/conf/namespace.txt. `names` reduces each list line to its first word, so
 * assertions compare plain names in list order. The tests check filtering by data type, by prefix
 * and by the check box, and what Apply sends for plain and grouped lines.
 */
package com.prinofen.gde;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.prinofen.dt.DT;
import com.prinofen.namespace.NamespaceFile;
import com.prinofen.navigator.VarSelect;
import com.prinofen.navigator.VarSelectEvent;
import com.prinofen.navigator.VarSelectOwner;

import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.BitSet;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The variable lookup dialog over the module's namespace.
 */
public class VarSelectTest implements VarSelectOwner
{
	private Frame frame = new Frame();
	private VarSelect dlg;
	private List vars;
	private String[] selection;

	public void varSelectionPerformed(VarSelectEvent evt)
	{
		// Keeps the last applied selection; it stays null until Apply is pressed.
		selection = evt.getSelection();
	}

	/**
	 * Required by VarSelectOwner; closing needs no handling in these tests.
	 */
	public void varSelectClosed()
	{
	}

	@Before
	public void open() throws Exception
	{
		dlg = new VarSelect(frame, this, false, true, Locale.ENGLISH);
		dlg.initSelection(new NamespaceFile(Files.readAllLines(Paths.get("stubs/plc/conf/namespace.txt")).toArray(new String[0])));
		// The first AWT List in the dialog holds the variable lines.
		vars = Gui.find(dlg, List.class, 0);
	}

	@After
	public void close()
	{
		dlg.dispose();
		frame.dispose();
	}

	private String names()
	{
		StringBuilder s = new StringBuilder();
		for (String item : vars.getItems())
			s.append(item.substring(0, item.indexOf(' '))).append(' ');
		// The trim drops the trailing space; an empty list gives "".
		return s.toString().trim();
	}

	/**
	 * Shows the list, selects its second and fifth lines and presses Apply.
	 */
	private void applyLines1And4() throws Exception
	{
		Gui.edt(() -> {
			dlg.showMe();
			vars.select(1);
			vars.select(4);
			dlg.itemStateChanged(new ItemEvent(vars, ItemEvent.ITEM_STATE_CHANGED, vars.getItem(4), ItemEvent.SELECTED));
			// The second JButton of the dialog is used as Apply.
			Gui.find(dlg, JButton.class, 1).doClick();
		});
	}

	@Test
	public void filtersByTypePrefixAndStructure() throws Exception
	{
		BitSet ints = new BitSet();
		// typeIndex gives a name's position in DT.typeNames, so "INT" sets bit 5 and "DINT" sets
		// bit 6.
		ints.set(DT.typeIndex("INT"));
		ints.set(DT.typeIndex("DINT"));
		dlg.setDatatypeFilter(ints);
		Gui.edt(() -> dlg.showMe());
		// Only Counter and Level pass the INT/DINT filter.
		assertEquals("Counter Level", names());

		// null removes the data type filter.
		dlg.setDatatypeFilter(null);
		TextField prefix = Gui.find(dlg, TextField.class, 0);
		Gui.edt(() -> {
			prefix.setText("p");
			dlg.textValueChanged(null);
			// The list is filtered on the event thread, so not while that thread is busy.
			Thread.sleep(1500);
			assertEquals("Counter Level", names());
		});
		// Once the thread is free, the "p" prefix leaves only Pump_On; waitFor polls until then.
		Gui.waitFor("filtered by prefix", () -> "Pump_On".equals(names()));

		Gui.edt(() -> {
			prefix.setText("");
			dlg.textValueChanged(null);
		});
		// With an empty prefix the list shows all six variables again.
		Gui.waitFor("all listed", () -> vars.getItemCount() == 6);
		assertEquals("Counter Level Motor Pump_On Speed Valve", names());
		// Clicking the first check box drops Motor from the list.
		Gui.edt(() -> Gui.find(dlg, JCheckBox.class, 0).doClick());
		assertEquals("Counter Level Pump_On Speed Valve", names());
	}

	@Test
	public void applySendsTheSelectedNames() throws Exception
	{
		applyLines1And4();
		assertArrayEquals(new String[] { "Level", "Speed" }, selection);
		// Apply clears the list's selection.
		assertEquals(0, vars.getSelectedIndexes().length);
	}

	@Test
	public void groupedLinesAreSortedAndSentWhole() throws Exception
	{
		// Variables with and without a group sort together.
		dlg.initSelection(new NamespaceFile(new String[] { "P 1 d", "Level;%MW100;INT;;Tank;NET1", "Counter;%MD30;DINT", "Speed;%MD20;REAL;;Pump;NET2" }));
		Gui.edt(() -> dlg.showMe());
		assertEquals("Counter Pump Tank", names());

		// Every field of each selected grouped line is sent.
		dlg.initSelection(new NamespaceFile(Files.readAllLines(Paths.get("stubs/project/variables.txt")).toArray(new String[0])));
		applyLines1And4();
		// For each grouped line, Apply sends the group, the name, the address and the last field,
		// in that order, and leaves out the type.
		assertArrayEquals(new String[] { "Pump", "Speed", "%MD20", "NET2", "Tank", "Valve", "%M12", "NET1" }, selection);
	}
}
