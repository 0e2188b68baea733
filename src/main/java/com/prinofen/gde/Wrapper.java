/*
 * Hosts one bean component, created by class name from a descriptor, inside an AWT panel that is
 * BORDER_WIDTH pixels larger on every side, and connects that bean to the editor applet and to the
 * communication bean. connect(GdeApplet) stores the applet, then passes its comm to
 * connect(CommBean), which registers the bean for server changes; disconnect undoes both
 * registrations. paint draws a hatched border whose color shows the state: magenta for error, blue
 * for the editor's reference component, black for other selections. In edit mode the mouse
 * handlers pick move or resize cursors from where the pointer is and hand press, drag and release
 * to the editor's bb object. Bean status and error reports go to the applet's status output, or to
 * ErrorHandler when there is none.
 */
package com.prinofen.gde;

import com.prinofen.factorycast.CommBean;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.Beans;
import java.io.IOException;
import java.io.Serializable;

/**
 * Wraps a graphical Bean/object connected to PLC data.
 * The wrapper contains handling for drawing the selection border, etc.
 */
public class Wrapper extends Panel
	implements MouseListener, MouseMotionListener, BeanErrorHandler, Serializable {

	static final long serialVersionUID = -3043007821280925382L;

	public static int BORDER_WIDTH = 1;
	/**
	 * Computed once when the class is initialized, so assigning BORDER_WIDTH later leaves this
	 * value unchanged.
	 */
	public static int BORDER_WIDTH_X2 = BORDER_WIDTH * 2;
	/**
	 * Side length of each hatched border image; the image is drawn from the origin, so a wrapper
	 * wider or taller than this gets no hatch beyond 800 pixels.
	 */
	static final int MAX_WRAPPER_SIZE = 800;
	/**
	 * Width in pixels of the edge zone in which the mouse shows a resize cursor instead of the
	 * move cursor.
	 */
	static final int NEWBORDER = 3;

	/**
	 * Created lazily, one per color, and shared by every wrapper.
	 */
	transient private static Image border1, border2, border3;

	transient private boolean selected, fErrorState;
	transient private GdeApplet applet;
	transient private CommBean comm;

	/**
	 * The bean is loaded with this class's class loader and becomes the only child, which getBean
	 * relies on as index 0. Listeners are added after add(bean) so the recursion also reaches the
	 * bean and its children.
	 */
	Wrapper(ObjectDescriptor od, int id) throws ClassNotFoundException, IOException {
		ClassLoader loader = getClass().getClassLoader();
		Component bean =
			(Component) Beans.instantiate(loader, od.name);
		setName(od.label);
		bean.setName(od.label + " " + id);
		setLayout(null);
		add(bean);
		addMouseListeners(this);
	}

	/**
	 * Registers the applet as a component listener on this wrapper, then connects the bean to the
	 * applet's comm.
	 */
	void connect(GdeApplet ap) {
		applet = ap; 
		addComponentListener(applet);
		connect(applet.comm);
	}

	void connect(CommBean cm) {
		comm = cm;
		connectBean();
	}

	/**
	 * Removes the bean from comm's listeners but keeps the comm reference, so a later
	 * connect(CommBean) can register it again.
	 */
	void disconnect() {
		disconnectBean();
		if (applet != null) {
			removeComponentListener(applet);
		}
	}

    void setUserInputEnabled(boolean enable) {
        GraphicalObject bean = getGraphicalObject();

        if (bean != null) {
            if (enable) {
                bean.enableUserInput();
            } else {
                bean.disableUserInput();
            }
        }
    }

	/**
	 * Relies on the bean added in the constructor staying at index 0.
	 */
	Component getBean() {	// extract the Bean, not the Wrapper
		return getComponents()[0];
	}

	/**
	 * Returns null for beans that do not implement GraphicalObject, so callers skip the work for
	 * such beans.
	 */
	GraphicalObject getGraphicalObject() {	// extract the Bean, not the Wrapper
		try { 
			return (GraphicalObject) getBean();
		}
		catch (ClassCastException ex) { }
		return null;
	}

	boolean isSelected() {
		return selected;
	}

	void setSelected(boolean b) {
		selected = b;
		repaint();
	}

	/**
	 * Setting the flag also raises the shared GdeTopPanel flag, and this method never lowers it.
	 */
	void setErrorStatus(boolean b) {
		fErrorState = b;
		if (fErrorState) {
			GdeTopPanel.bWidgeterror = true;
		}
		repaint();
	}

	/**
	 * Example: setBounds(10, 20, 100, 50) places the bean at (1, 1) with size 98x48, then sizes
	 * the wrapper from the bean's actual size plus 2, so a bean that keeps its own size still gets
	 * a border that fits.
	 */
	public void setBounds(int x, int y, int width, int height) {
		getBean().setBounds(BORDER_WIDTH, BORDER_WIDTH, width - (BORDER_WIDTH_X2), height - (BORDER_WIDTH_X2));
		Dimension size = getBean().getSize();
		super.setBounds(x, y, size.width + (BORDER_WIDTH_X2), size.height + (BORDER_WIDTH_X2));
	}

	/**
	 * Skips the default background clear before painting.
	 */
	public void update(Graphics g) {	// avoid flashing
		paint(g);
	}

	public void paint(Graphics g) {
		// The background color is set first so the fillRect calls below cover the bean's area and
		// leave only the border strip hatched.
		g.setColor(getBackground());

		/*
			Remove error state only if we are in edit mode.
			Not Extended Widget fix only effects user view,
			not edit view.
		*/
		if (fErrorState && applet != null && applet.fEditMode) {
			// In edit mode the error flag is cleared during painting, so the magenta border
			// appears only outside the editor.
			fErrorState = false;
		}

			/*			
			Do not draw MAGENTA error rectangle around Extended Widgets.
			*/
		if (fErrorState && !isExtendedWidget()) {
			if (border3 == null) {
				border3 = createBorder(this, Color.magenta);
			}
			g.drawImage(border3, 0, 0, null);

			Rectangle r = getBean().getBounds();
			g.fillRect(r.x, r.y, r.width, r.height);
		}
		else if (selected) {
			if (applet.editorPanel.bb.reference == this) { // special border -- reference comp (not same as current)
				if (border1 == null) {
					border1 = createBorder(this, Color.blue); 
				}
				g.drawImage(border1, 0, 0, null);
				
			}
			else { // normal border
				if (border2 == null) {
					border2 = createBorder(this, Color.black);
				}
				g.drawImage(border2, 0, 0, null);

			}
			Rectangle r = getBean().getBounds();
			g.fillRect(r.x, r.y, r.width, r.height);
		}
		else {
			// An unselected wrapper without an error just clears its whole area, so no border
			// shows.
			Dimension size = getSize();

			g.clearRect(0, 0, size.width, size.height);
			
			if (isExtendedWidget()) {
				// re-set component bounds.  Old versions of ExtWidget
				// get corrupted by real-world forces outside of our
				// wrapper.			
				getBean().setBounds(0,0,size.width, size.height);
			}
			
		}
		super.paint(g);
	}

	public boolean isExtendedWidget() {
		// Matches any class whose name contains ".Ext", for example a class ExtGauge in any
		// package.
		String className = getBean().getClass().getName();
		
		/*	Detect Extended Widget.
		Can't use instanceof because the class package can vary.
		*/
		if (className.indexOf(".Ext") > -1) {
			return true;
		}
		return false;
	}

	/**
	 * Copies the bean's error flag into this wrapper before printing the message, so the border
	 * changes color along with the report.
	 */
	public void reportStatus(String id, String msg) {
		GraphicalObject bean = getGraphicalObject();

		if (bean != null) {
			setErrorStatus(bean.isErrorStatus());
		}
		if (msg != null) {
			Object[] args = { id, msg };
			printBeanError(GdeStrings.getFormattedString("BEAN_STATUS", args));
		}
		getBean().repaint();	// in case of status text changes
	}

	/**
	 * A null message is replaced with "???" before formatting.
	 */
	public void reportReadError(String id, String msg) {
		// status (bug) -- sometimes msg is null
		if (msg == null) msg = "???";
		Object[] args = { id, msg };
		printBeanError(GdeStrings.getFormattedString("BEAN_READ_ERROR", args));
	}

	public void reportWriteError(String id, String msg) {
		// status (bug) -- sometimes msg is null
		if (msg == null) msg = "???";
		Object[] args = { id, msg };
		printBeanError(GdeStrings.getFormattedString("BEAN_WRITE_ERROR", args));
	}

	// MouseMotionListener
	public void mouseMoved(MouseEvent evt) {
		// Only acts in edit mode when no bean insert is pending. Example on a 100x50 wrapper: x=1
		// and y=48 gives SW because 48 >= 47; x=50 and y=1 gives N.
		if (applet != null && applet.idBeanInsert < 0 && applet.fEditMode) {
			Component com = (Component) evt.getSource();
			Dimension size = getSize();

			if (evt.getX() < NEWBORDER) {
				if (evt.getY() < NEWBORDER) {
					com.setCursor(GdeEditor.NW_RESIZE_CURSOR);
				}
				else if (evt.getY() >= size.height - NEWBORDER) {
					com.setCursor(GdeEditor.SW_RESIZE_CURSOR);
				}
				else {
					com.setCursor(GdeEditor.W_RESIZE_CURSOR);
				}
			}
			else if (evt.getX() >= size.width - NEWBORDER) {
				if (evt.getY() < NEWBORDER) {
					com.setCursor(GdeEditor.NE_RESIZE_CURSOR);
				}
				else if (evt.getY() >= size.height - NEWBORDER) {
					com.setCursor(GdeEditor.SE_RESIZE_CURSOR);
				}
				else {
					com.setCursor(GdeEditor.E_RESIZE_CURSOR);
				}
			}
			else if (evt.getY() < NEWBORDER) {
				com.setCursor(GdeEditor.N_RESIZE_CURSOR);
			}
			else if (evt.getY() >= size.height - NEWBORDER) {
				com.setCursor(GdeEditor.S_RESIZE_CURSOR);
			}

			// The move cursor needs strict inequalities, so a point exactly 3 pixels from an edge,
			// such as x=3 and y=20, matches neither branch and keeps its previous cursor.
			if (evt.getX() > NEWBORDER && evt.getX() < size.width-NEWBORDER &&
				evt.getY() > NEWBORDER && evt.getY() < size.height-NEWBORDER) {
				com.setCursor(GdeEditor.MOVE_CURSOR);
			}
		}
	}

	// MouseListener
	public void mouseClicked(MouseEvent evt) {
		if (applet != null && applet.idBeanInsert < 0 && applet.fEditMode) {
			// A double-click opens the customizer when BeanLoader finds one for the bean class,
			// and the property sheet otherwise.
			if (evt.getClickCount() == 2) {  // run the customizer upon double click
				if (BeanLoader.getCustomizerClass(getBean().getClass()) != null) {
					applet.showCustomizer();
				}
				else {
					applet.showPropertySheet();
				}
			}
		}								
	}
	public void mouseEntered(MouseEvent evt) {
	}
	public void mouseExited(MouseEvent evt) {
	}
	public void mousePressed(MouseEvent evt) {
		if (applet != null && applet.idBeanInsert < 0 && applet.fEditMode) {
			/*
				Shift click does not unselect a wrapper
				or set as current wrapper.  This was
				added for convenience when using the
				mouse to drag a selection region.
				When dragging a selection region,
				wrappers already selected that
				are then hidden papering with
				unselected wrappers underneath
				will not be automatically unselected.
				Shift click comes to the rescue.
			*/
			if (evt.getClickCount() == 1) {
				// Control toggles this wrapper's selection. Without control, holding shift passes
				// false, so other selections are kept.
				if (evt.isControlDown()) {
					if (selected) {
						applet.editorPanel.bb.unsetCurrentComponent(this);
					}
					else {
						applet.editorPanel.bb.setCurrentComponent(this, false);
					}
				}
				else {
					applet.editorPanel.bb.setCurrentComponent(this, !evt.isShiftDown());
				}
				// Refreshes the cursor for the new selection state.
				mouseMoved(evt);
			}

			// The cursor is chosen before startDrag because the editor receives it and uses it to
			// tell a move from a resize.
			if (selected) {
				Component com = (Component) evt.getSource();

				// The event came from the bean or one of its children rather than from the border.
				if (com != this) {
					com.setCursor(GdeEditor.MOVE_CURSOR);
					setCursor(GdeEditor.MOVE_CURSOR);
					setResizeCursor(evt.getX(), evt.getY());
				}
				else {	// must be in border
					if ((getBean()).getBounds().contains(evt.getPoint())) {
						setCursor(GdeEditor.MOVE_CURSOR); // drag in BeanLoader (contains)
						setResizeCursor(evt.getX(), evt.getY());
					}
					else {
						setResizeCursor(evt.getX(), evt.getY());
					}
				}
				applet.editorPanel.bb.startDrag(this, getCursor(), evt);
			}
		}
	}

	/**
	 * Drag and release are forwarded even outside edit mode, so a drag started in the editor can
	 * finish.
	 */
	public void mouseDragged(MouseEvent evt) {
		if (applet != null && applet.idBeanInsert < 0) {
			applet.editorPanel.bb.doDrag(evt);
		}
	}

	public void mouseReleased(MouseEvent evt) {
		if (applet != null && applet.idBeanInsert < 0) {
			applet.editorPanel.bb.endDrag();
		}
	}

	// end of MouseListener

	private void printBeanError(String msg) {
		// Falls back to ErrorHandler when there is no applet or it has no status output.
		if (applet != null && applet.statusOut != null) {
			applet.statusOut.printErr(msg);
		}
		else {
	    	ErrorHandler.report(msg);
		}
	}

	private void connectBean() {
		GraphicalObject bean = getGraphicalObject();

		if (bean != null) {
			if (comm != null) {
				comm.addServerChangeListener(bean);
			}
		}
	}

	private void disconnectBean() {
		GraphicalObject bean = getGraphicalObject();

		if (bean != null) {
			if (comm != null) {
				comm.removeServerChangeListener(bean);
			}
		}
	}

	/**
	 * Fills the image with white, then draws diagonals every 2 pixels; i runs to twice the side
	 * length so the lines reach the far corner of the square.
	 */
	private static final synchronized Image createBorder(Component c, Color color) {
		Image border = c.createImage(MAX_WRAPPER_SIZE, MAX_WRAPPER_SIZE);
		Graphics graph = border.getGraphics(); 

		graph.setColor(Color.white);
		graph.fillRect(0, 0, MAX_WRAPPER_SIZE, MAX_WRAPPER_SIZE);

		graph.setColor(color);
		for (int i = 0; i < MAX_WRAPPER_SIZE*2; i+=2) {
			graph.drawLine(0, i, i, 0);
		}
		graph.dispose();

		return border;
	}

	/**
	 * Containers receive listeners at the top of the recursion, and leaf components receive them
	 * directly, so every descendant reports to this wrapper.
	 */
	private final void addMouseListeners(Container c) {
		c.addMouseListener(this);
		c.addMouseMotionListener(this);
		Component[] comps = c.getComponents();

		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof Container) {
				addMouseListeners((Container) comps[i]);
			}
			else {
				comps[i].addMouseListener(this);
				comps[i].addMouseMotionListener(this);
			}
		}
	}

	/**
	 * Uses the same edge tests as mouseMoved but sets the wrapper's own cursor. An interior point
	 * leaves the cursor unchanged, so a move cursor set just before stays in place.
	 */
	private void setResizeCursor(int x, int y) {
		Dimension size = getSize();
		
		if (x < NEWBORDER) {
			if (y < NEWBORDER) {
				setCursor(GdeEditor.NW_RESIZE_CURSOR);
			}
			else if (y >= size.height - NEWBORDER) {
				setCursor(GdeEditor.SW_RESIZE_CURSOR);
			}
			else {
				setCursor(GdeEditor.W_RESIZE_CURSOR);
			}
		}
		else if (x >= size.width - NEWBORDER) {
			if (y < NEWBORDER) {
				setCursor(GdeEditor.NE_RESIZE_CURSOR);
			}
			else if (y >= size.height - NEWBORDER) {
				setCursor(GdeEditor.SE_RESIZE_CURSOR);
			}
			else {
				setCursor(GdeEditor.E_RESIZE_CURSOR);
			}
		}
		else if (y < NEWBORDER) {
			setCursor(GdeEditor.N_RESIZE_CURSOR);
		}
		else if (y >= size.height - NEWBORDER) {
			setCursor(GdeEditor.S_RESIZE_CURSOR);
		}			
	}
}
