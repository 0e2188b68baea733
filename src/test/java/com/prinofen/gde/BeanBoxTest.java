package com.prinofen.gde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Inserting and arranging beans on a new display.
 */
public class BeanBoxTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Designer designer;
	private BeanBox bb;

	@Before
	public void open() throws Exception
	{
		designer = new Designer(tmp.getRoot(), null);
		designer.edit();
		bb = designer.applet.editorPanel.bb;
	}

	@After
	public void close()
	{
		designer.close();
	}

	private void mouse(Component source, int id, int x, int y) throws Exception
	{
		int modifiers = (id == MouseEvent.MOUSE_RELEASED) ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		Gui.edt(() -> source.dispatchEvent(new MouseEvent(source, id, 0, modifiers, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/**
	 * Presses on a wrapper at x, y (its own coordinates), drags by dx, dy and releases.
	 */
	private void drag(Wrapper w, int x, int y, int dx, int dy) throws Exception
	{
		mouse(w, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(w, MouseEvent.MOUSE_DRAGGED, x + dx, y + dy);
		mouse(w, MouseEvent.MOUSE_RELEASED, x + dx, y + dy);
	}

	@Test
	public void insertedBeanIsSurroundedByItsWrapper() throws Exception
	{
		Wrapper w = designer.insert(1, 0, 200, 100);
		assertEquals(1, bb.getComponentCount());
		assertTrue(w.isSelected());
		Rectangle bean = w.getBean().getBounds();
		assertEquals(new Rectangle(1, 1, 120, 24), bean);
		assertEquals(new Rectangle(200 - 60 - 1, 100 - 12 - 1, 122, 26), w.getBounds());
		assertEquals("LiveLabel 1 (122 x 26)", ((javax.swing.JLabel) Gui.get(Gui.get(GdeTopPanel.class, "paletteCard"), "objInfo")).getText());
	}

	@Test
	public void gridSnapsInsertionMoveAndResize() throws Exception
	{
		designer.applet.editorPanel.fSnap = true;
		Wrapper w = designer.insert(1, 0, 107, 93);
		// The bean (inside the border) lies on the grid and its size is rounded up to it.
		assertEquals(new Rectangle(40, 80, 120, 40), new Rectangle(w.getX() + 1, w.getY() + 1, w.getBean().getWidth(), w.getBean().getHeight()));

		drag(w, 30, 15, 27, 9);
		assertEquals(60 - 1, w.getX());
		assertEquals(80 - 1, w.getY());

		// The south-east corner resizes.
		drag(w, w.getWidth() - 1, w.getHeight() - 1, 33, 12);
		assertEquals(160, w.getBean().getWidth());
		assertEquals(60, w.getBean().getHeight());
		assertEquals(60 - 1, w.getX());
	}

	@Test
	public void alignSpaceAndMatchFollowTheReference() throws Exception
	{
		Wrapper a = designer.insert(1, 0, 100, 50);
		Wrapper b = designer.insert(1, 0, 300, 150);
		Wrapper c = designer.insert(1, 0, 180, 250);
		Gui.edt(() -> {
			c.setSize(100, c.getHeight());
			bb.setCurrentComponent(a, true);
			bb.setCurrentComponent(b, false);
			bb.setCurrentComponent(c, false);
		});
		assertTrue(a.isSelected() && b.isSelected() && c.isSelected());
		assertEquals(c, bb.reference);

		Gui.edt(() -> bb.alignLeft());
		assertEquals(c.getX(), a.getX());
		assertEquals(c.getX(), b.getX());
		Gui.edt(() -> bb.alignBottom());
		assertEquals(c.getY() + c.getHeight(), a.getY() + a.getHeight());

		Gui.edt(() -> {
			a.setLocation(0, 0);
			b.setLocation(300, 0);
			c.setLocation(100, 0);
			bb.spaceHorz();
		});
		// 422 wide, 122 + 100 + 122 used: 78 spread over two gaps.
		assertEquals(122 + 39, c.getX());

		Gui.edt(() -> bb.matchWidth());
		assertEquals(100, a.getWidth());
		assertEquals(100, b.getWidth());
	}

	@Test
	public void cutCopyAndPaste() throws Exception
	{
		Wrapper a = designer.insert(1, 0, 100, 50);
		Gui.edt(() -> bb.copySelected());
		assertEquals(1, designer.applet.editorPanel.clipboard.size());
		Gui.edt(() -> bb.paste());
		assertEquals(2, bb.getComponentCount());
		Wrapper copy = bb.reference;
		assertFalse(copy == a);
		assertEquals(new Rectangle(0, 0, 122, 26), copy.getBounds());
		assertFalse(a.isSelected());

		Gui.edt(() -> bb.cutSelected());
		assertEquals(1, bb.getComponentCount());
		assertEquals(a, bb.getComponent(0));
		Gui.edt(() -> bb.paste());
		assertEquals(2, bb.getComponentCount());

		// A bean that cannot be written stays on the display when cut.
		ObjectDescriptor od = new ObjectDescriptor(Unsaved.class.getName());
		Wrapper unsaved = new Wrapper(od, 1);
		Gui.edt(() -> {
			bb.add(unsaved, 0);
			unsaved.connect(designer.applet);
			bb.setCurrentComponent(unsaved, true);
			bb.cutSelected();
		});
		assertEquals(3, bb.getComponentCount());
		assertEquals(0, designer.applet.editorPanel.clipboard.size());
	}

	public static class Unsaved extends Canvas
	{
		private Object state = new Object();
	}
}
