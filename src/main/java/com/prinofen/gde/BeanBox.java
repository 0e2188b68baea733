/*
 * Hosts the editable layout of Wrapper components in an AWT panel with no layout manager, paints
 * its background colour, an optional background image and a grid of dots, and turns mouse input
 * into bean insertion, rubber-band selection, move and resize drags with optional grid snapping,
 * alignment and spacing commands, and cut, copy and paste through Java serialization. Mouse events
 * on empty panel area run startSelect, dragSelect and endSelect, while a drag runs startDrag, then
 * doDrag for each mouse movement, then endDrag or cancelDrag. These drag methods share the
 * transient drag fields, which only startDrag fills. Outlines are drawn in XOR mode straight onto
 * the screen, so each one is erased by drawing it a second time before anything new is drawn. The
 * transient back-pointers are not serialized, so connect must run after construction or
 * deserialization and before painting or mouse handling, and disconnect undoes it.
 */
package com.prinofen.gde;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

//****************************************************************************
// Class BeanBox is our parent window for our target beans.  
//****************************************************************************
public class BeanBox extends Panel implements MouseListener, MouseMotionListener, Serializable {
    /**
     * Fixed serialization stream identifier; changing it makes BeanBox data written with the
     * current value unreadable.
     */
    static final long serialVersionUID = 8111788376744146349L;

    // SERIALIZED DATA
    private int idBean = 0;   // Used to number beans to make instance names.
    /**
     * Kept without a leading slash by setImageName; an empty string means no background image, and
     * paint checks its length before trying to load anything.
     */
    private String bkgdName = "";  // Name of background image.
    
    // NON-SERIALIZABLE OBJECTS
    private static transient GdeApplet applet;  // Backpointer to our GdeApplet parent.
    /**
     * Supplies the grid and snap settings (fGrid, fSnap, cxGrid, cyGrid) and owns the clipboard
     * Vector used by cut, copy and paste.
     */
    private transient GdeEditor editor;        // Backpointer to our GdeEditor.
    private transient GdeMsgArea statusOut;   // Object for posting status messages.
    /**
     * Cached picture of background colour, background image and grid dots, built lazily by paint
     * at the panel's size at that moment and reused until resetGrid drops it.
     */
    private transient Image gridImage;    // Grid image (if any)
    /**
     * Loaded lazily by paint; if loading fails it is replaced by a placeholder, so a given name is
     * only looked up once until setImageName clears it.
     */
    private transient Image bkgdImage;    // Background image (if any)
    /**
     * Null means no drag is in progress; otherwise it is compared by identity with the GdeEditor
     * cursor constants to choose between a move and the edge or corner being resized.
     */
    private transient Cursor dragMode;    // Our current drag mode.
    /**
     * Stored in BeanBox coordinates through translatePoint, so doDrag can subtract it from the
     * current point to get the total movement since the press.
     */
    private transient Point dragStart;    // Starting point of drag.
    /**
     * Set by startDrag: every selected wrapper for a move, only the grabbed wrapper for a resize.
     */
    private transient Wrapper[] dragChildren; // Beans being dragged.
    /**
     * Proposed outer bounds of each dragged wrapper; the wrappers themselves stay where they are
     * until endDrag copies these rectangles onto them.
     */
    private transient Rectangle[] dragBoxes;  // Drag rectangles, parallel with dragChildren.
    /**
     * The rectangles actually XOR-drawn on screen (dragBoxes shrunk by the border), kept so the
     * same pixels can be erased by drawing them again.
     */
    private transient Rectangle[] rubberBoxes;// Rubber-band rectangles, parallel with drag rectangles.
    /**
     * Includes the border on both sides, because it is compared with wrapper bounds rather than
     * bean bounds; only resizes use it.
     */
    private transient Dimension minDragSize;  // Minimum size for drag resize.
    private transient Dimension maxDragSize;  // Maximum size for drag resize.
    /**
     * For a move, the union of all dragged wrappers' bounds; in insertBean, the new bean's
     * rectangle. limitMove keeps this whole rectangle inside bbBounds.
     */
    private transient Rectangle dragBounds;   // Drag boundry, for limiting movement.
    /**
     * In startDrag this is the panel grown by the border width so a wrapper's border may hang off
     * the edge; in insertBean it is exactly the panel size.
     */
    private transient Rectangle bbBounds;     // Boundry of bean box to drop into.
    /**
     * In this panel's own coordinates, because the events come from this panel's own mouse
     * listener.
     */
    private transient Point selectStart;  // Starting point for selection drag.
    /**
     * Non-null only while a rubber-band selection is in progress; mouseDragged and mouseReleased
     * use that to tell a selection from a bean drag.
     */
    private transient Rectangle selectBox;    // Selection drag rectangle.
    /**
     * Copy of selectBox as last drawn, so it can be erased even after selectBox has changed.
     */
    private transient Rectangle rubberBox;    // Rubber band for selection.
    /**
     * The anchor bean: alignment and match commands copy its position or size to the other
     * selected beans, and snapped moves snap its corner to the grid, so those paths need it
     * non-null.
     */
    transient Wrapper reference;    // Reference bean for property and alignment operations.
    
    // NUMERIC DATA
	private int iNbclik = 0; // Used to identify 2 consecutive mouse click for edit/run mode
    
    //***************************************************************************
    // Create and initialize a BeanBox.
    //***************************************************************************
    BeanBox(GdeApplet applet, GdeEditor editor, GdeMsgArea statusOut) {
        // With no layout manager, the bounds given by setBounds and setLocation are the final
        // positions of the wrappers.
        setLayout(null);  // No layout.
        // The panel listens to its own mouse events for selection, insertion and the run-mode
        // click toggle.
        addMouseListener(this);
        addMouseMotionListener(this);
        // Both a new box and a deserialized one go through connect to get their back-pointers and
        // listeners.
        connect(applet, editor, statusOut);
    }
    
    //***************************************************************************
    // Attach the BeanBox.
    //***************************************************************************
    synchronized void connect(GdeApplet applet, GdeEditor editor, GdeMsgArea statusOut) {
        // Store all necessary pointers.
        BeanBox.applet = applet;
        // applet is static, so the assignment above replaces it for every BeanBox at once; editor
        // and statusOut are per instance.
        this.editor = editor;
        this.statusOut = statusOut;
        // Enable events.
        addComponentListener(editor);
        // The applet also hears component and container events, so adding and removing wrappers is
        // reported to it.
        addComponentListener(applet);
        addContainerListener(applet);
        // Reconnect any beans.
        Component[] beans = getComponents();
        // Each child is cast to Wrapper, so the box must only ever hold Wrapper children; anything
        // else throws ClassCastException here and in most other loops of this class.
        for (int i = 0; i < beans.length; i++) {
            ((Wrapper)beans[i]).connect(applet);
        }
    }
    
    //***************************************************************************
    // Detach the BeanBox.
    //***************************************************************************
    synchronized void disconnect() {
        // Disconnect any beans.
        Component[] beans = getComponents();
        // Beans are detached first, then the listeners are removed in the reverse order of
        // connect.
        for (int i = 0; i < beans.length; i++) {
            ((Wrapper)beans[i]).disconnect();
        }
        // Disable events.
        removeContainerListener(applet);
        // Uses the static applet field, which may already point to the applet given to a later
        // connect call on any BeanBox.
        removeComponentListener(applet);
        removeComponentListener(editor);
    }
            
    //***************************************************************************
    // Enable/disable user input to all beans.
    //***************************************************************************
    synchronized void setUserInputEnabled(boolean b) {
        // Applies the flag to every wrapper, taking the Z order from getComponents.
        Component[] beans = getComponents();
        for (int i = 0; i < beans.length; i++) {
			// When applet.isWebDesigner is set, every bean gets input enabled whatever b is.
			if (applet.isWebDesigner)
				((Wrapper)beans[i]).setUserInputEnabled(true);
			else 
				((Wrapper)beans[i]).setUserInputEnabled(b);
        }       
    }
    
    //***************************************************************************
    // Repaint all beans.
    //***************************************************************************
    synchronized void repaintAll() {
        Component[] comps = getComponents();
        for (int i = 0; i < comps.length; i++) {
            Wrapper wrapper = (Wrapper)comps[i];
            // Both the inner bean and the wrapper around it are repainted, because each is a
            // separate component.
            wrapper.getBean().repaint();
            wrapper.repaint();
        }
        // The panel itself is repainted last, so the background and grid show again between the
        // wrappers.
        repaint();
    }
    
    //***************************************************************************
    // Set the width of the bean box, limiting as necessary.
    //***************************************************************************
    public void setWidth(int width) {
        // min starts at this floor and is raised to the right edge of the furthest bean, so
        // shrinking the box never cuts off a bean's interior.
        int min = 128;        // Calculate the minimum value allowed.
        int maxAllowed = 1600;  // Calculate the maximum value allowed.
        Component[] beans = getComponents();
        for (int i = 0; i < beans.length; i++) {
            // Wrapper bounds include the border, so subtracting BORDER_WIDTH lets the outer border
            // extend past the box edge while the bean interior stays inside.
            Rectangle r = beans[i].getBounds();
            int xRight = r.x + r.width - Wrapper.BORDER_WIDTH;
            if (min < xRight) {
                min = xRight;
            }
        }
        // The minimum is applied last, so beans win over the maximum: a bean whose bounds end at
        // x=2000 keeps the width at 2000 - BORDER_WIDTH even though 1600 is the cap; with no beans
        // a request of 50 becomes 128 and 2000 becomes 1600.
        width = Math.max(Math.min(maxAllowed, width), min);                
                
        // Only the width changes; the current height is kept.
        setSize(width, getSize().height);
    }
    
    //***************************************************************************
    // Get the width of the bean box.
    //***************************************************************************
    public int getWidth() {
        // Reads the current size, so it returns the clamped value set by setWidth or any other
        // resize.
        return getSize().width;
    }
    
    //***************************************************************************
    // Set the height of the bean box, limiting as necessary.
    //***************************************************************************
    public void setHeight(int height) {
        // Same scheme as setWidth, vertically: the floor is raised to the lowest bean bottom minus
        // the border.
        int min = 96;        // Calculate the minimum value allowed.
        int maxAllowed = 1200;  // Calculate the maximum value allowed.
        Component[] beans = getComponents();
        for (int i = 0; i < beans.length; i++) {
            Rectangle r = beans[i].getBounds();
            int yBtm = r.y + r.height - Wrapper.BORDER_WIDTH;
            if (min < yBtm) {
                min = yBtm;
            }
        }
        // As in setWidth, the bean-derived minimum overrides the 1200 cap when a bean reaches
        // lower than that.
        height = Math.max(Math.min(maxAllowed, height), min);
        
        setSize(getSize().width, height);
    }
    
    //***************************************************************************
    // Get the height of the bean box.
    //***************************************************************************
    public int getHeight() {
        return getSize().height;
    }
    
    //***************************************************************************
    // Set the background color of the bean box.
    //***************************************************************************
    public void setBackground(Color color) {
        super.setBackground(color);
        // The editor is told of the new colour before the grid is rebuilt.
        editor.backgroundChanged();
        // The cached grid image was filled with the old colour, so it must be dropped or the grid
        // view would keep showing it.
        resetGrid();
        // repaintAll repaints every bean and wrapper, not just the panel, so their borders and
        // backgrounds are redrawn against the new colour.
        repaintAll();
    }
    
    //***************************************************************************
    // Set the filename for the background image.  The image is looked up at
    // the root and then in the "/images/" folder.
    //***************************************************************************
    public void setImageName(String imageName) {
        // A leading slash is removed so paint can add its own '/' or "/images/" prefix; imageName
        // must not be null, because startsWith is called on it.
        bkgdName = (imageName.startsWith("/")) ? imageName.substring(1) : imageName;
        // Always delete the old background image.
        if (bkgdImage != null) {
            // flush releases the pixel data, and clearing the field makes the next paint load the
            // new name.
            bkgdImage.flush();
            bkgdImage = null;
        }
        // The grid image contains the background image, so it has to be rebuilt too.
        resetGrid();
        repaint();
    }
    
    //***************************************************************************
    // Get the filename for the background image.
    //***************************************************************************
    public String getImageName() { 
        // A null name is reported as empty and one leading slash is removed, so callers and paint
        // see the same form that setImageName stores.
        return (bkgdName != null) ? (bkgdName.startsWith("/")) ? bkgdName.substring(1) : bkgdName : "";
    }
    
    //***************************************************************************
    // Called when a grid resource changes.  We drop the cached grid image so
    // that it is rebuilt on the next paint.
    //***************************************************************************
    void resetGrid() {
        // Nulling the field is what makes paint rebuild the grid; flush only frees the old image's
        // resources.
        if (gridImage != null) {
            gridImage.flush();
            gridImage = null;
        }
        System.gc();  // Force garbage collection.
    }
    
    //***************************************************************************
    // Paint without clearing first.
    //***************************************************************************
    public void update(Graphics g) {
        // Container.update would first clear the panel to the background colour; paint already
        // covers the whole area, so skipping the clear avoids flicker.
        paint(g);
    }

    //***************************************************************************
    // Paint the BeanBox.
    //***************************************************************************
    public void paint(Graphics g) {
        // Used for both the grid image size and the placeholder fill.
        Dimension size = getSize();
        // Only try to load the background image once.
        if (bkgdImage == null && getImageName().length() > 0) {
            boolean fBadImage = true;
            String imgName = getImageName();
            // The name is tried from the root first and then from the images folder.
            bkgdImage = GdeBeanSupport.loadImage(this, '/' + imgName);
            if (bkgdImage == null) {
                bkgdImage = GdeBeanSupport.loadImage(this, "/images/" + imgName); 
            }
            // Both lookups can return null, in which case fBadImage stays true and the placeholder
            // is built.
            if (bkgdImage != null) {
                // Waiting on a MediaTracker blocks this paint until the image has fully loaded or
                // failed, so the ERRORED check below sees the final state.
                MediaTracker mt = new MediaTracker(this);
                mt.addImage(bkgdImage, 0);
                try {
                    mt.waitForAll();
                    // Only the ERRORED bit marks a bad image; if waitForAll is interrupted,
                    // fBadImage keeps its initial true and the placeholder replaces the image.
                    fBadImage = (mt.statusAll(false) & MediaTracker.ERRORED) != 0;
                }
                catch (InterruptedException e) {
                    System.out.print("Error while downloading image" + imgName);
                }
            }
            if (fBadImage) {
                // The placeholder shows the image name in black on magenta, so a missing file is
                // visible in the layout instead of leaving a blank area.
                bkgdImage = createImage(128, 48);
                Graphics gImg = bkgdImage.getGraphics();
                gImg.setColor(Color.magenta);
                gImg.fillRect(0, 0, size.width, size.height);
                gImg.setColor(Color.black);
                gImg.drawString(imgName, 8, 24);
                gImg.dispose();
            }
        }
        // The grid appears only in edit mode with the grid enabled; otherwise background and image
        // are painted directly each time.
        if (applet.fEditMode && editor.fGrid) {  // Edit mode, grid enabled.
            if (gridImage == null) {  // Create grid.
                // Built once at the current panel size and reused by later paints until resetGrid
                // clears it.
                gridImage = createImage(size.width, size.height);
                Graphics gImg = gridImage.getGraphics();
                gImg.setColor(getBackground());
                gImg.fillRect(0, 0, size.width, size.height);
                if (bkgdImage != null) {
                    // The background image is drawn under the dots, so the cached grid picture is
                    // complete and paint only needs one drawImage.
                    gImg.drawImage(bkgdImage, 0, 0, null);
                }
                gImg.setColor(Color.black);
                // XOR mode flips the pixels under each dot, so dots stay visible over both light
                // and dark parts of the background.
                gImg.setXORMode(Color.white);
                // Dots are 2x2 squares at every grid crossing; with cxGrid 8 and a width of 20
                // they sit at x = 0, 8 and 16.
                for (int x = 0; x < size.width; x += editor.cxGrid) {
                    for (int y = 0; y < size.height; y += editor.cyGrid) {
                        gImg.fillRect(x, y, 2, 2);
                    }
                }
                gImg.dispose();
            }
            // The cached picture replaces both the background fill and the background image.
            g.drawImage(gridImage, 0, 0, null);
        } 
        else {  // Fill with background and image, no grid.
            g.setColor(getBackground());
            g.fillRect(0, 0, size.width, size.height);
            if (bkgdImage != null) {
                g.drawImage(bkgdImage, 0, 0, null);
            }
        }
    }
    
    //***************************************************************************
    // Insert a new component.
    //***************************************************************************
    private synchronized void insertBean(int x, int y) {
        // The wait cursor covers the bean creation; applet.clearInsertBean runs at the end whether
        // creation worked or not.
        applet.setWaitCursor();
        // idPaletteInsert picks the palette and idBeanInsert the object in it, both set by the
        // applet when the user chose a palette entry.
        PaletteDescriptor pd = (PaletteDescriptor)applet.palettes.elementAt(applet.idPaletteInsert);
        ObjectDescriptor od = (ObjectDescriptor)pd.objects.elementAt(applet.idBeanInsert);
        try {
            // Create it.
            Wrapper child = new Wrapper(od, ++idBean);
            // Added to the container before connect, and placed at index 0 so it lands on top of
            // the Z order.
            addBean(child);
            child.connect(applet);
            // Set its size and location.
            Component bean = child.getBean();
            // Starts from the bean's own current size and only ever enlarges it with the minimum
            // and preferred sizes below.
            int width = bean.getSize().width;
            int height = bean.getSize().height;
            // Set the size to at least the minimum one.
            int minDim = Wrapper.BORDER_WIDTH;
            // The minimum is raised to at least BORDER_WIDTH in each direction before it is used.
            Dimension minSize = bean.getMinimumSize();
            if (minSize.width < minDim) minSize.width = minDim;
            if (minSize.height < minDim) minSize.height = minDim;
            // Bound by the minimum and maximum beansize.
            if (width < minSize.width) width = minSize.width;
            if (height < minSize.height) height = minSize.height;
            Dimension prefSize = bean.getPreferredSize();
            // The preferred size can enlarge the bean further; the maximum size is only consulted
            // when snapping.
            if (width < prefSize.width) width = prefSize.width;
            if (height < prefSize.height) height = prefSize.height;
            if (editor.fSnap) {
                // Rounds up to the next grid multiple: width 50 with cxGrid 8 gives (50 + 7) / 8 *
                // 8 = 56.
                width = (width + editor.cxGrid - 1) / editor.cxGrid * editor.cxGrid;
                height = (height + editor.cyGrid - 1) / editor.cyGrid * editor.cyGrid;
                // Double check the maximum size (we might have snapped to
                // something too big).
                Dimension maxSize = bean.getMaximumSize();
                // Rounding up can pass the bean's maximum, so the maximum is applied afterwards
                // and wins.
                if (width > maxSize.width) width = maxSize.width;
                if (height > maxSize.height) height = maxSize.height;
            }
            // Set the initial location.
            x -= width / 2;
            // Centres the bean on the click: a click at x=100 with width 56 starts it at x=72.
            y -= height / 2;
            // Here bbBounds is exactly the panel, so the whole bean interior must fit inside it.
            bbBounds = new Rectangle(getSize());
            dragBounds = new Rectangle(x, y, width, height);
            Dimension movement = new Dimension();
            // limitMove shifts the centred rectangle back inside: x = -10 gives movement.width =
            // 10 and x = 0.
            limitMove(movement);
            x += movement.width;
            y += movement.height;
            if (editor.fSnap) {
                // Snap the position down to a grid boundary.
                x = (x + editor.cxGrid / 2) / editor.cxGrid * editor.cxGrid;
                // Rounds to the nearest grid line: y = 13 with cyGrid 8 gives (13 + 4) / 8 * 8 =
                // 16.
                y = (y + editor.cyGrid / 2) / editor.cyGrid * editor.cyGrid;
                // Do it again, but this time snapping.
                dragBounds = new Rectangle(x, y, width, height);
                movement = new Dimension();
                // Rounding can push the bean back over an edge; limitMoveSnap corrects that by a
                // whole grid step, so the position stays on the grid.
                limitMoveSnap(movement);
                x += movement.width;
                y += movement.height;
            }
            // Up to here x, y, width and height describe the bean interior; the wrapper's outer
            // bounds add BORDER_WIDTH_X2 to the size and subtract BORDER_WIDTH from the position.
            width += Wrapper.BORDER_WIDTH_X2;
            height += Wrapper.BORDER_WIDTH_X2;
            x -= Wrapper.BORDER_WIDTH;
            y -= Wrapper.BORDER_WIDTH;
            // After this the bean interior sits at the computed, possibly snapped, position.
            child.setBounds(x, y, width, height);
                                    
            // Select the new bean.
            setCurrentComponent(child, true);
        }
        catch (Exception e) {
            // A wrapper that was already added before the failure stays in the box.
            e.printStackTrace();
            // Report any errors to the output window.
            if (statusOut != null) {
                // Some exceptions have no message, so the exception's own string is shown instead.
                String msg = (e.getMessage() != null) ? e.getMessage() : e.toString();
                Object[] args = { od.name, msg };
                statusOut.printErr(GdeStrings.getFormattedString("INSERT_ERROR", args));
            }
        }
        // Runs whether creation worked or not, so a pending insertion is used for one click only.
        applet.clearInsertBean();
    }
    
    //***************************************************************************
    // Set the current component (null means none).
    //***************************************************************************
    synchronized void setCurrentComponent(Wrapper target, boolean fExclusive) {
        // The previous reference is kept so it can be repainted and compared below.
        Wrapper oldRef = reference;
        reference = target;
        if (reference != null) {  // Set selection highlight on reference.
            // The new reference is marked selected; passing null selects nothing here.
            reference.setSelected(true);
        }
        // Exclusive mode clears every other selection, which is how a plain single selection is
        // made.
        if (fExclusive) {  // Uncheck all other beans.
            Component[] comps = getComponents();
            for (int i = 0; i < comps.length; i++) {
                if (comps[i] != reference) {
                    ((Wrapper)comps[i]).setSelected(false);
                }
            }
        }
        else if (oldRef != null) {  // Repaint the old reference.
            // In additive mode the old reference keeps its selection and is only repainted.
            oldRef.repaint();
        }
        // The property sheet is rebuilt when the reference changes, and on every null reference
        // even if it was already null, which cutSelected and endSelect rely on.
        if (reference == null || reference != oldRef) {
            // applet.ps and applet.cs are only acted on when not null; the sheet is rebuilt and cs
            // disposed.
            if (applet.ps != null) applet.showPropertySheet();  // Recreate the property sheet.
            if (applet.cs != null) applet.cs.dispose();
        }
        // The applet gets the selected count after all selection changes above have been made.
        applet.selectionChanged(getSelectedCount());  // Notify the applet.
    }

    //***************************************************************************
    // Unset the current component (this form assumes that we should unselect
    // it and it's the component whose mouse button caused the event).
    //***************************************************************************
    synchronized void unsetCurrentComponent(Wrapper target) {
        // target is deselected before anything else, so the search below cannot pick it again.
        target.setSelected(false);
        // If target was not the reference, only the count changes and the reference stays as it
        // is.
        if (target == reference) {
            reference = null;
            Component[] comps = getComponents();
            // The first selected wrapper in container order, which is the topmost, becomes the new
            // reference.
            for (int i = 0; i < comps.length; i++) {
                Wrapper w = (Wrapper)comps[i];
                if (w.isSelected()) {
                    // setCurrentComponent rebuilds the property sheet and notifies the applet
                    // itself, so this method returns straight away to avoid a second notification.
                    setCurrentComponent(w, false);
                    return;
                }
            }            
            // No selected wrapper is left, so the property sheet is rebuilt with no reference.
            if (applet.ps != null) applet.showPropertySheet(); // Recreate the property sheet.
            if (applet.cs != null) applet.cs.dispose();
        }        
        applet.selectionChanged(getSelectedCount());  // Notify the applet.
    }
      
    //***************************************************************************
    // Start dragging bean(s).
    //***************************************************************************
    void startDrag(Wrapper child, Cursor mode, MouseEvent evt) {
        // Compared later by identity with the GdeEditor cursor constants.
        dragMode = mode;
        // Converted to BeanBox coordinates because evt may come from a wrapper or from a bean
        // inside it.
        dragStart = translatePoint(evt);  // Always in coordinates of the parent.
        // Set the drag boundries to the bean box, allowing for the border.
        bbBounds = new Rectangle(getSize());
        // Grown by the border on every side so a wrapper can be dragged until its interior, not
        // its border, meets the panel edge.
        bbBounds.grow(Wrapper.BORDER_WIDTH, Wrapper.BORDER_WIDTH);
        // For a move, the child argument is not used; all selected wrappers move together.
        if (dragMode == GdeEditor.MOVE_CURSOR) {
            // At least one wrapper must be selected, because index 0 is read next.
            dragChildren = getSelected();
            dragBounds = new Rectangle(dragChildren[0].getBounds());
            // dragBounds ends as the union of all selected wrappers, so limitMove treats the group
            // as one rectangle.
            for (int i = 1; i < dragChildren.length; i++) {
                dragBounds.add(dragChildren[i].getBounds());
            }
        }
        else {  // Resizing just one bean.
            // A resize acts only on the grabbed wrapper, whether or not others are selected.
            dragChildren = new Wrapper[1];
            dragChildren[0] = child;
            // Make sure the maximum drag size allows the bean to 
            // still be resized on an 800x600 screen size.
            int maxBeanDim = Wrapper.MAX_WRAPPER_SIZE - Wrapper.BORDER_WIDTH_X2;
            // The cap starts at MAX_WRAPPER_SIZE minus the border twice, in bean units, before the
            // bean's own maximum is applied.
            maxDragSize = new Dimension(maxBeanDim, maxBeanDim);
            // Check the maximum size of the bean to be dragged.
            Dimension maxSize = child.getBean().getMaximumSize();
            // The bean's own maximum size lowers the cap further.
            if (maxDragSize.width > maxSize.width) 
                maxDragSize.width = maxSize.width;
            if (maxDragSize.height > maxSize.height) 
                maxDragSize.height = maxSize.height;
            // The border is added back so the limit can be compared directly with wrapper bounds
            // in limitResize.
            maxDragSize.width += Wrapper.BORDER_WIDTH_X2;
            maxDragSize.height += Wrapper.BORDER_WIDTH_X2;
            // Check the minimum size of the bean to be dragged.
            minDragSize = new Dimension(Wrapper.BORDER_WIDTH, Wrapper.BORDER_WIDTH);
            // The minimum is at least BORDER_WIDTH, raised by the bean's own minimum size, then
            // the border is added as for the maximum.
            Dimension minSize = child.getBean().getMinimumSize();
            if (minDragSize.width < minSize.width) 
                minDragSize.width = minSize.width;
            if (minDragSize.height < minSize.height) 
                minDragSize.height = minSize.height;
            minDragSize.width += Wrapper.BORDER_WIDTH_X2;
            minDragSize.height += Wrapper.BORDER_WIDTH_X2;
        }
        // Each box starts as the current wrapper bounds; doDrag then changes only these boxes.
        dragBoxes = new Rectangle[dragChildren.length];
        for (int i = 0; i < dragBoxes.length; i++) {
            dragBoxes[i] = dragChildren[i].getBounds();
        }
        // Draws the first outlines so the user sees the drag start even before the mouse moves.
        drawRubberBoxes();
    }
    
    //***************************************************************************
    // Drag bean(s).
    //***************************************************************************
    void doDrag(MouseEvent evt) {
        // A drag event without a preceding startDrag does nothing.
        if (dragMode != null) {
            ((Component)evt.getSource()).setCursor(dragMode);
            // Update the drag size.
            Point dragNow = translatePoint(evt);  // Always in coordinates of the parent.
            // Movement is the total offset since the press, not since the last event, so each call
            // recomputes the boxes from the unchanged wrapper bounds.
            Dimension movement = new Dimension(dragNow.x - dragStart.x, dragNow.y - dragStart.y);
            if (dragMode == GdeEditor.MOVE_CURSOR) {
                // Clamps the group so its union stays inside bbBounds; dragBounds is not updated
                // during the drag because movement is always measured from the start.
                limitMove(movement);
                if (editor.fSnap) {
                    // We always snap to the reference, which must be in the selection.
                    Point pt = reference.getLocation();
                    // The snapped point is the reference's interior top-left corner, its wrapper
                    // location moved in by the border.
                    pt.translate(Wrapper.BORDER_WIDTH, Wrapper.BORDER_WIDTH);
                    // Example: the reference interior at x=21, movement 10 and cxGrid 8 give (21 +
                    // 10 + 4) / 8 * 8 = 32, so movement becomes 11 and that corner lands on the
                    // grid line.
                    snapMove(movement, pt.x, pt.y);
                    // Snapping can push the group past an edge again; limitMoveSnap takes back one
                    // whole grid step.
                    limitMoveSnap(movement);
                }
                for (int i = 0; i < dragChildren.length; i++) {
                    // Each box is placed at its wrapper's unmoved location plus the shared
                    // movement, so the wrappers keep their relative positions.
                    Point pt = dragChildren[i].getLocation();
                    pt.translate(movement.width, movement.height);
                    dragBoxes[i].setLocation(pt);  // We assume the size hasn't changed.
                }
                // Redraw, rendering the rubbber bands.
                drawRubberBoxes();
            }
            else {  // Resizing just one bean.
                // rc is the wrapper's bounds before the drag, since the wrapper is not changed
                // until endDrag.
                Rectangle rc = dragChildren[0].getBounds();
                Rectangle dragBox = dragBoxes[0];
                if (dragMode == GdeEditor.SE_RESIZE_CURSOR) {
                    // Resize in the positive directions.
                    dragBox.width = rc.width + movement.width;
                    dragBox.height = rc.height + movement.height;
                    if (editor.fSnap) {
                        // The raw box is clamped first, and movement is then derived from the
                        // clamped box, so snapping starts from a legal size.
                        limitResize(dragBox);
                        movement.width = dragBox.width - rc.width;
                        movement.height = dragBox.height - rc.height;
                        // For a south-east resize the snapped point is the bottom-right interior
                        // corner.
                        int x = rc.x + rc.width - Wrapper.BORDER_WIDTH;
                        int y = rc.y + rc.height - Wrapper.BORDER_WIDTH;
                        snapMove(movement, x, y);
                        dragBox.width = rc.width + movement.width;
                        dragBox.height = rc.height + movement.height;
                        // After snapping, a box that is too big or too small is corrected by whole
                        // grid steps.
                        limitResizeSnap(dragBox);
                    }
                    // A final clamp runs in snap and non-snap mode alike, so the box ends within
                    // the size limits.
                    limitResize(dragBox);
                }
                else if (dragMode == GdeEditor.NE_RESIZE_CURSOR) {
                    // Adjust width and Y.
                    dragBox.width = rc.width + movement.width;
                    // Dragging the top edge changes both y and height in opposite directions: with
                    // rc.y 100 and height 50, moving up 10 gives y 90 and height 60, keeping the
                    // bottom at 150.
                    dragBox.height = rc.height - movement.height;
                    dragBox.y = rc.y + movement.height;
                    if (editor.fSnap) {
                        limitResize(dragBox);
                        movement.width = dragBox.width - rc.width;
                        movement.height = rc.height - dragBox.height;
                        int x = rc.x + rc.width - Wrapper.BORDER_WIDTH;
                        int y = rc.y + Wrapper.BORDER_WIDTH;
                        snapMove(movement, x, y);
                        dragBox.width = rc.width + movement.width;
                        dragBox.height = rc.height - movement.height;
                        dragBox.y = rc.y + movement.height;
                        limitResizeSnap(dragBox);
                        // Clamps change only the height, so y is recomputed from the fixed bottom
                        // edge after them.
                        dragBox.y = rc.y + rc.height - dragBox.height;
                    }
                    limitResize(dragBox);
                    // Repeated after the last clamp, so the bottom edge stays where the drag
                    // began.
                    dragBox.y = rc.y + rc.height - dragBox.height;
                }
                else if (dragMode == GdeEditor.SW_RESIZE_CURSOR) {
                    // Adjust height and X.
                    dragBox.width = rc.width - movement.width;
                    // Dragging the left edge changes both x and width in opposite directions,
                    // while the bottom follows the pointer.
                    dragBox.height = rc.height + movement.height;
                    dragBox.x = rc.x + movement.width;
                    if (editor.fSnap) {
                        limitResize(dragBox);
                        movement.width = rc.width - dragBox.width;
                        movement.height = dragBox.height - rc.height;
                        int x = rc.x + Wrapper.BORDER_WIDTH;
                        int y = rc.y + rc.height - Wrapper.BORDER_WIDTH;
                        snapMove(movement, x, y);
                        dragBox.width = rc.width - movement.width;
                        dragBox.height = rc.height + movement.height;
                        dragBox.x = rc.x + movement.width;
                        limitResizeSnap(dragBox);
                        // x is recomputed from the fixed right edge after each clamp, as y is in
                        // the north-east case.
                        dragBox.x = rc.x + rc.width - dragBox.width;
                    }
                    limitResize(dragBox);
                    // Keeps the right edge at rc.x + rc.width whatever width the clamps produced.
                    dragBox.x = rc.x + rc.width - dragBox.width;
                }
                else if (dragMode == GdeEditor.NW_RESIZE_CURSOR) {
                    // Adjust width, height, and XY.
                    dragBox.width = rc.width - movement.width;
                    // The top-left corner moves, so x, y, width and height all change, with the
                    // bottom-right corner fixed.
                    dragBox.height = rc.height - movement.height;
                    dragBox.x = rc.x + movement.width;
                    dragBox.y = rc.y + movement.height;
                    if (editor.fSnap) {
                        limitResize(dragBox);
                        movement.width = rc.width - dragBox.width;
                        movement.height = rc.height - dragBox.height;
                        // The snapped point is the top-left interior corner.
                        int x = rc.x + Wrapper.BORDER_WIDTH;
                        int y = rc.y + Wrapper.BORDER_WIDTH;
                        snapMove(movement, x, y);
                        dragBox.width = rc.width - movement.width;
                        dragBox.height = rc.height - movement.height;
                        dragBox.x = rc.x + movement.width;
                        dragBox.y = rc.y + movement.height;
                        limitResizeSnap(dragBox);
                        dragBox.x = rc.x + rc.width - dragBox.width;
                        dragBox.y = rc.y + rc.height - dragBox.height;
                    }
                    limitResize(dragBox);
                    // Both x and y are recomputed from the fixed right and bottom edges after the
                    // final clamp.
                    dragBox.x = rc.x + rc.width - dragBox.width;
                    dragBox.y = rc.y + rc.height - dragBox.height;
                }
                else if (dragMode == GdeEditor.E_RESIZE_CURSOR) {
                    // Resize East.
                    dragBox.width = rc.width + movement.width;
                    if (editor.fSnap) {
                        limitResize(dragBox);
                        movement.width = dragBox.width - rc.width;
                        int x = rc.x + rc.width - Wrapper.BORDER_WIDTH;
                        // snapDelta is used directly because only one axis is involved.
                        movement.width = snapDelta(movement.width, x, editor.cxGrid);
                        dragBox.width = rc.width + movement.width;
                        limitResizeSnap(dragBox);
                    }
                    // The final clamp still checks both dimensions, though only the width was
                    // changed.
                    limitResize(dragBox);
                }
                else if (dragMode == GdeEditor.S_RESIZE_CURSOR) {
                    // Resize South.
                    dragBox.height = rc.height + movement.height;
                    if (editor.fSnap) {
                        limitResize(dragBox);
                        movement.height = dragBox.height - rc.height;
                        int y = rc.y + rc.height - Wrapper.BORDER_WIDTH;
                        movement.height = snapDelta(movement.height, y, editor.cyGrid);
                        dragBox.height = rc.height + movement.height;
                        limitResizeSnap(dragBox);
                    }
                    // Height is the only value changed in this mode.
                    limitResize(dragBox);
                }
                else if (dragMode == GdeEditor.W_RESIZE_CURSOR) {
                    // Adjust width and X.
                    dragBox.width = rc.width - movement.width;
                    dragBox.x = rc.x + movement.width;
                    if (editor.fSnap) {
                        limitResize(dragBox);
                        movement.width = rc.width - dragBox.width;
                        int x = rc.x + Wrapper.BORDER_WIDTH;
                        movement.width = snapDelta(movement.width, x, editor.cxGrid);
                        dragBox.width = rc.width - movement.width;
                        dragBox.x = rc.x + movement.width;
                        limitResizeSnap(dragBox);
                        dragBox.x = rc.x + rc.width - dragBox.width;
                    }
                    limitResize(dragBox);
                    // Keeps the right edge at rc.x + rc.width after the clamps.
                    dragBox.x = rc.x + rc.width - dragBox.width;
                }
                else if (dragMode == GdeEditor.N_RESIZE_CURSOR) {
                    // Adjust height and Y.
                    dragBox.height = rc.height - movement.height;
                    dragBox.y = rc.y + movement.height;
                    if (editor.fSnap) {
                        limitResize(dragBox);
                        movement.height = rc.height - dragBox.height;
                        int y = rc.y + Wrapper.BORDER_WIDTH;
                        movement.height = snapDelta(movement.height, y, editor.cyGrid);
                        dragBox.height = rc.height - movement.height;
                        dragBox.y = rc.y + movement.height;
                        limitResizeSnap(dragBox);
                        dragBox.y = rc.y + rc.height - dragBox.height;
                    }
                    limitResize(dragBox);
                    // Keeps the bottom edge at rc.y + rc.height after the clamps.
                    dragBox.y = rc.y + rc.height - dragBox.height;
                }
                else {
                    // A cursor that is not one of the resize constants leaves the boxes and
                    // outlines unchanged.
                    return;
                }
                // Erases the previous outline and draws the one for the new box.
                drawRubberBoxes();
            }
        }
    }

    //***************************************************************************
    // End dragging bean(s).
    //***************************************************************************
    void endDrag() { 
        // A release without a drag in progress changes nothing.
        if (dragMode != null) {
            // Delete the rubber bands.
            deleteRubberBoxes();
            if (dragMode == GdeEditor.MOVE_CURSOR) {
                for (int i = 0; i < dragChildren.length; i++) {
                    // Moves keep each wrapper's size; only the location from its drag box is
                    // applied.
                    dragChildren[i].setLocation(dragBoxes[i].getLocation());  // We get a repaint.
                }
            }
            else {  // Resizing just one bean.
                // A resize applies both the new position and the new size, since west and north
                // edges move the origin.
                dragChildren[0].setBounds(dragBoxes[0]);
                // The property sheet may be pointing at the old bounds.
                if (applet.ps != null) applet.ps.refresh();
            }
            // Clearing the mode marks the drag as finished, so mouseMoved and doDrag stop acting
            // on it.
            dragMode = null;  // Ready for next drag.
        }
    }
    
    //***************************************************************************
    // Cancel a drag in progress.
    //***************************************************************************
    void cancelDrag() {
        // The wrappers were never moved, so cancelling only needs to erase the outlines.
        deleteRubberBoxes();
        dragMode = null;
        // The repaint also clears any XOR outline left on screen that the erase did not reach.
        repaint();  // Clean up any old drag rectangles.
    }
    
    //***************************************************************************
    // Align an X coordinate (left, center, right) of the selected beans.
    //***************************************************************************
    synchronized void alignLeft() {
        // Uses the outer wrapper position, border included; the reference itself is skipped in the
        // loop.
        int x = reference.getLocation().x;
        Wrapper[] beans = getSelected();
        for (int i = 0; i < beans.length; i++) {
            if (beans[i] != reference) {
                Point pt = beans[i].getLocation();
                beans[i].setLocation(x, pt.y);
            }
        }
    }
    
    synchronized void alignCenter() {
        Rectangle r = reference.getBounds();
        // Example: a reference at x 10 with width 100 has its centre at 60, so a bean of width 40
        // moves to x 40.
        int x = r.x + r.width / 2;
        Wrapper[] beans = getSelected();
        for (int i = 0; i < beans.length; i++) {
            if (beans[i] != reference) {
                r = beans[i].getBounds();
                beans[i].setLocation(x - r.width / 2, r.y);
            }
        }
    }
    
    synchronized void alignRight() {
        Rectangle r = reference.getBounds();
        // The right edge of the reference is the target for every other bean's right edge.
        int x = r.x + r.width;
        Wrapper[] beans = getSelected();
        for (int i = 0; i < beans.length; i++) {
            if (beans[i] != reference) {
                r = beans[i].getBounds();
                beans[i].setLocation(x - r.width, r.y);
            }
        }
    }
    
    //***************************************************************************
    // Align a Y coordinate (top, middle, bottom) of the selected beans.
    //***************************************************************************
    synchronized void alignTop() {
        // The top edge of the reference is applied to the other selected beans, keeping their x.
        int y = reference.getLocation().y;
        Wrapper[] beans = getSelected();
        for (int i = 0; i < beans.length; i++) {
            if (beans[i] != reference) {
                Point pt = beans[i].getLocation();
                beans[i].setLocation(pt.x, y);
            }
        }
    }
    
    synchronized void alignMiddle() {
        Rectangle r = reference.getBounds();
        // Vertical counterpart of alignCenter: each bean's middle is set to the reference's
        // middle.
        int y = r.y + r.height / 2;
        Wrapper[] beans = getSelected();
        for (int i = 0; i < beans.length; i++) {
            if (beans[i] != reference) {
                r = beans[i].getBounds();
                beans[i].setLocation(r.x, y - r.height / 2);
            }
        }
    }
    
    synchronized void alignBottom() {
        Rectangle r = reference.getBounds();
        // Each bean's bottom is set to the reference's bottom, keeping its height.
        int y = r.y + r.height;
        Wrapper[] beans = getSelected();
        for (int i = 0; i < beans.length; i++) {
            if (beans[i] != reference) {
                r = beans[i].getBounds();
                beans[i].setLocation(r.x, y - r.height);
            }
        }
    }
    
    //***************************************************************************
    // Align the horizontal space between beans or the vertical space between beans.
    //***************************************************************************
    synchronized void spaceHorz() {
        Wrapper[] beans = getSelected();
        // bounds grows to the union of all selected beans, while used sums their widths.
        Rectangle bounds = beans[0].getBounds();
        int used = bounds.width;
        for (int i = 1; i < beans.length; i++) {
            Rectangle r = beans[i].getBounds();
            bounds.add(r);
            used += r.width;
        }
        // Free space is shared among the gaps: widths 20, 30 and 20 spanning x 0 to 130 leave 60
        // pixels and two gaps of 30. The division truncates, so any remainder ends up in the last
        // gap.
        int spacing = (bounds.width - used) / (beans.length - 1);
        // Overlapping or touching beans give zero or negative spacing, and nothing moves.
        if (spacing > 0) {  // Only when there is free space between the beans.
            // Sort the beans based on their X position.
            Vector sorted = new Vector(beans.length);
            sorted.addElement(beans[0]);
            for (int i = 1; i < beans.length; i++) {
                int x = beans[i].getLocation().x;
                int j;
                for (j = 0; j < sorted.size(); j++) {
                    Wrapper bean = (Wrapper)sorted.elementAt(j);
                    if (x < bean.getLocation().x) {
                        break;
                    }
                }
                sorted.insertElementAt(beans[i], j);
            }
            // The leftmost and rightmost beans stay where they are; only the ones between them
            // move.
            Rectangle r = ((Wrapper)sorted.elementAt(0)).getBounds();
            int x = r.x + r.width + spacing;
            // Move everything.
            for (int i = 1; i < sorted.size() - 1; i++) {
                Wrapper bean = (Wrapper)sorted.elementAt(i);
                r = bean.getBounds();
                bean.setLocation(x, r.y);
                // Continuing the example: the first bean ends at 20, so the middle one goes to 50,
                // and the last already sits at 110.
                x += r.width + spacing;
            }
        }
    }
    
    synchronized void spaceVert() {
        Wrapper[] beans = getSelected();
        // Same scheme as spaceHorz, using y and heights.
        Rectangle bounds = beans[0].getBounds();
        int used = bounds.height;
        for (int i = 1; i < beans.length; i++) {
            Rectangle r = beans[i].getBounds();
            bounds.add(r);
            used += r.height;
        }
        // Truncated division as in spaceHorz; the remainder ends up in the lowest gap.
        int spacing = (bounds.height - used) / (beans.length - 1);
        if (spacing > 0) {  // Only when there is free space between the beans.
            // Sort the beans based on their Y position.
            Vector sorted = new Vector(beans.length);
            sorted.addElement(beans[0]);
            for (int i = 1; i < beans.length; i++) {
                int y = beans[i].getLocation().y;
                int j;
                for (j = 0; j < sorted.size(); j++) {
                    Wrapper bean = (Wrapper)sorted.elementAt(j);
                    if (y < bean.getLocation().y) {
                        break;
                    }
                }
                sorted.insertElementAt(beans[i], j);
            }
            // The top and bottom beans stay put, and the ones between are spaced evenly.
            Rectangle r = ((Wrapper)sorted.elementAt(0)).getBounds();
            int y = r.y + r.height + spacing;
            // Move everything.
            for (int i = 1; i < sorted.size() - 1; i++) {
                Wrapper bean = (Wrapper)sorted.elementAt(i);
                r = bean.getBounds();
                bean.setLocation(r.x, y);
                y += r.height + spacing;
            }
        }
    }
    
    //***************************************************************************
    // Match the width (or height) of the selected beans.
    //***************************************************************************
    synchronized void matchWidth() {
        // Outer wrapper width, border included; only the width of the other beans changes.
        int width = reference.getSize().width;
        Wrapper[] beans = getSelected();
        for (int i = 0; i < beans.length; i++) {
            if (beans[i] != reference) {
                beans[i].setSize(width, beans[i].getSize().height);
            }
        }
    }
    
    synchronized void matchHeight() {
        // Only the heights of the other selected beans change.
        int height = reference.getSize().height;
        Wrapper[] beans = getSelected();
        for (int i = 0; i < beans.length; i++) {
            if (beans[i] != reference) {
                beans[i].setSize(beans[i].getSize().width, height);
            }
        }
    }
    
    //***************************************************************************
    // Cut or copy the selected beans to the clipboard, and paste them back.
    //***************************************************************************
    synchronized void cutSelected() {
        // Serializes and removes the selected beans.
        copyToClipboard(true);
        // Clearing reference first makes setCurrentComponent treat this as a change and rebuild
        // the property sheet.
        reference = null;
        setCurrentComponent(null, false);
        // Paste is enabled only if at least one bean was serialized into the clipboard.
        applet.setPasteEnabled(editor.clipboard.size() > 0);
        repaint();        
    }
    
    synchronized void copySelected() {
        // The clipboard is replaced, not added to, and the selection stays as it is.
        copyToClipboard(false);
        applet.setPasteEnabled(editor.clipboard.size() > 0);
    }
    
    synchronized void paste() {
        Vector clipboard = editor.clipboard;
        
        // Build a rectangle around all of the beans to be pasted.
        setCurrentComponent(null, true);
        // The union of the clipped positions; subtracting its corner below moves the group's
        // top-left to the box origin. With an empty clipboard it stays null and the loops do
        // nothing.
        Rectangle bounds = null;
        for (int i = 0; i < clipboard.size(); i++) {
            ClipObject clip = (ClipObject)clipboard.elementAt(i);
            if (bounds == null) {
                bounds = new Rectangle(clip.bounds);
            }
            else {
                bounds.add(clip.bounds);
            }
        }
        
        Dimension bbSize = getSize();
        // The size is restored at the end; the beans are added at zero size in between.
        setSize(0, 0);  // Don't let the bean box grow for all the new beans.
        Wrapper newRef = null;
        // We go backwards through the clipboard so that beans go
        // from front to back in their proper Z orders.
        for (int i = clipboard.size() - 1; i >= 0; i--) {
            ClipObject clip = (ClipObject)clipboard.elementAt(i);
            try {
                // Make a new copy of the bean.
                ByteArrayInputStream buffer = new ByteArrayInputStream(clip.copy);
                ObjectInputStream input = new ObjectInputStream(buffer);
                // Reading from the stored bytes builds a new, independent copy each time, so the
                // same clip can be pasted again.
                Wrapper w = (Wrapper)input.readObject();
                // Example: a clip at (50, 40) with the group corner at (30, 20) is placed at (20,
                // 20).
                w.setLocation(clip.bounds.x - bounds.x, clip.bounds.y - bounds.y);
                addBean(w);
                // The transient connections were not serialized and must be set up again for the
                // copy.
                w.connect(applet);
                w.getBean().repaint();  // No paint is arriving for the wrapper.
                w.setSelected(true);
                // After the loop newRef is the copy of clipboard entry 0, the topmost one, which
                // becomes the reference.
                newRef = w;
            }
            catch (Exception e) {
                // A clip that fails to deserialize is skipped; the other clips are still pasted.
                e.printStackTrace();
            }
        }
        setSize(bbSize);
        // Additive mode keeps all pasted beans selected; the earlier exclusive call already
        // cleared the old selection.
        setCurrentComponent(newRef, false);
        repaint();
    }
    
    //***************************************************************************
    // Copy the selected beans to the clipboard, removing them when cutting.
    //***************************************************************************
    private void copyToClipboard(boolean fCut) {
        // Emptied even when nothing is selected, so copying with no selection disables paste.
        editor.clipboard.removeAllElements();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        Wrapper[] selected = getSelected();
        for (int i = 0; i < selected.length; i++) {
            // The buffer is reused, so it is emptied for each bean; a new ObjectOutputStream per
            // bean gives each byte array its own stream header so it can be read on its own.
            buffer.reset();
            // The bean is detached before serialization because connect state is transient. The
            // finally block removes it on cut once it is in the clipboard, else reconnects it.
            selected[i].disconnect();
            boolean fCopied = false;
            try {
                ObjectOutputStream output = new ObjectOutputStream(buffer);
                output.writeObject(selected[i]);
                output.close();
                // The bounds are stored in a new Rectangle kept with the bytes, and paste uses
                // them for placement.
                Rectangle bounds = new Rectangle(selected[i].getBounds());
                ClipObject clip = new ClipObject(bounds, buffer.toByteArray());
                editor.clipboard.addElement(clip);
                fCopied = true;
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                // If serialization throws, even a cut bean stays in the box and is reconnected.
                if (fCut && fCopied) remove(selected[i]);
                else selected[i].connect(applet); 
            }
        }
    }
    
    //***************************************************************************
    // Add a bean on top of all the others.
    //***************************************************************************
    private void addBean(Wrapper bean) {
        bean.setUserInputEnabled(true);  // This allows the bean to be focused.
        // Always add to 0, which makes it highest in the Z order.
        add(bean, 0);
        // Once the bean is in the container, input is switched off again; setUserInputEnabled on
        // the box can turn it back on for all beans.
        bean.setUserInputEnabled(false);
    }
    
    //***************************************************************************
    // Calculate the snap distance.
    //***************************************************************************
    private final void snapMove(Dimension movement, int x, int y) {
        // Each axis is snapped to its own grid spacing.
        movement.width = snapDelta(movement.width, x, editor.cxGrid);
        movement.height = snapDelta(movement.height, y, editor.cyGrid);
    }
    
    private final int snapDelta(int movement, int value, int spacing) {
        // Rounds value + movement to the nearest multiple of spacing and returns the change from
        // value, so the point lands on the grid: value 21, movement 10, spacing 8 gives 32 and
        // returns 11.
        int x = (value + movement + spacing / 2) / spacing * spacing;
        return (x - value);
    }

    //***************************************************************************
    // We limit so that beans are not dragged out of the bean box.
    //***************************************************************************
    private final void limitMove(Dimension movement) {
        // Left is checked before right, so a rectangle that breaks the left edge is pinned to it
        // without checking the right. Example: x 10 moving -20 with bbBounds.x 0 gives movement
        // -10.
        if (dragBounds.x + movement.width < bbBounds.x) {
            movement.width = bbBounds.x - dragBounds.x;
        }
        else if (dragBounds.x + dragBounds.width + movement.width > bbBounds.x + bbBounds.width) {
            // Example: x 180, width 50, bbBounds 0 to 200 and movement 0 gives movement 200 - 50 -
            // 180 = -30.
            movement.width = bbBounds.x + bbBounds.width - dragBounds.width - dragBounds.x;
        }
        if (dragBounds.y + movement.height < bbBounds.y) {
            movement.height = bbBounds.y - dragBounds.y;
        }
        else if (dragBounds.y + dragBounds.height + movement.height > bbBounds.y + bbBounds.height) {
            // Same clamp vertically, so the bottom edge meets the bottom of bbBounds.
            movement.height = bbBounds.y + bbBounds.height - dragBounds.height - dragBounds.y;
        }
    }

    //***************************************************************************.
    // We're snapping now so step back.
    //***************************************************************************.
    private final void limitMoveSnap(Dimension movement) {
        // Corrects an overshoot by one whole grid cell, keeping the snapped alignment; this is
        // enough only when the overshoot is under one cell.
        if (dragBounds.x + movement.width < bbBounds.x) {
            movement.width += editor.cxGrid;
        }
        else if (dragBounds.x + dragBounds.width + movement.width > bbBounds.x + bbBounds.width) {
            movement.width -= editor.cxGrid;
        }
        if (dragBounds.y + movement.height < bbBounds.y) {
            movement.height += editor.cyGrid;
        }
        else if (dragBounds.y + dragBounds.height + movement.height > bbBounds.y + bbBounds.height) {
            movement.height -= editor.cyGrid;
        }
    }

    //***************************************************************************
    // Limit dragBox so it doesn't exit the beanbox and stays within the
    // minimum and maximum drag sizes.
    //***************************************************************************
    private final void limitResize(Rectangle dragBox) {
        if (dragBox.x < bbBounds.x) {
            // Only the width shrinks here; callers that move the left edge recompute x from the
            // fixed right edge afterwards. Example: bbBounds.x 0, right edge 60, box x -20 width
            // 80 gives width 60 and then x 0.
            dragBox.width -= bbBounds.x - dragBox.x;
        }
        else if (dragBox.x + dragBox.width > bbBounds.x + bbBounds.width) {
            // Past the right edge, the width is cut so the box ends exactly at the edge.
            dragBox.width = bbBounds.x + bbBounds.width - dragBox.x;
        }
        if (dragBox.y < bbBounds.y) {
            dragBox.height -= bbBounds.y - dragBox.y;
        }
        else if (dragBox.y + dragBox.height > bbBounds.y + bbBounds.height) {
            // Past the bottom, the height is cut to end exactly at the edge.
            dragBox.height = bbBounds.y + bbBounds.height - dragBox.y;
        }
        // The size limits are applied after the edge clamps, so they win if the two disagree.
        if (dragBox.width < this.minDragSize.width) {
            dragBox.width = this.minDragSize.width;
        }
        if (dragBox.width > this.maxDragSize.width) {
            dragBox.width = this.maxDragSize.width;
        }
        if (dragBox.height < this.minDragSize.height) {
            dragBox.height = this.minDragSize.height;
        }
        if (dragBox.height > this.maxDragSize.height) {
            dragBox.height = this.maxDragSize.height;
        }
    }
    
    //***************************************************************************
    // Limit snap dragBox by whole grid steps so it doesn't exit the beanbox.
    //***************************************************************************
    private final void limitResizeSnap(Rectangle dragBox) {
        if (dragBox.x < bbBounds.x) {
            // Both edge cases shrink the width by one grid step, which keeps a snapped size on the
            // grid.
            dragBox.width -= editor.cxGrid;
        }
        else if (dragBox.x + dragBox.width > bbBounds.x + bbBounds.width) {
            dragBox.width -= editor.cxGrid;
        }
        if (dragBox.y < bbBounds.y) {
            dragBox.height -= editor.cyGrid;
        }
        else if (dragBox.y + dragBox.height > bbBounds.y + bbBounds.height) {
            dragBox.height -= editor.cyGrid;
        }
        if (dragBox.width < this.minDragSize.width) {
            // A box below the minimum grows and one above the maximum shrinks, in each case by a
            // single grid step.
            dragBox.width += editor.cxGrid;
        }
        if (dragBox.width > this.maxDragSize.width) {
            dragBox.width -= editor.cxGrid;
        }
        if (dragBox.height < this.minDragSize.height) {
            dragBox.height += editor.cyGrid;
        }
        if (dragBox.height > this.maxDragSize.height) {
            dragBox.height -= editor.cyGrid;
        }
    }

    //***************************************************************************
    // Rubber-band drawing. 
    //***************************************************************************    
    private final void drawRubberBoxes() {
        // The old outlines are erased first, since XOR drawing would otherwise leave them on
        // screen.
        deleteRubberBoxes();
        rubberBoxes = new Rectangle[dragBoxes.length];
        for (int j = 0; j < dragBoxes.length; j++) {
            // New rectangles are made, so later changes to dragBoxes do not alter what must be
            // erased.
            rubberBoxes[j] = new Rectangle(dragBoxes[j]);
            // Adjust for our border.
            rubberBoxes[j].grow(-Wrapper.BORDER_WIDTH, -Wrapper.BORDER_WIDTH);
        }
        // Draws through the whole component tree below this panel.
        drawXORBoxes(this, rubberBoxes);

    }
    
    private final void deleteRubberBoxes() {
        if (rubberBoxes != null) {
            // Drawing the same rectangles again in XOR mode restores the pixels, and nulling makes
            // a second delete do nothing.
            drawXORBoxes(this, rubberBoxes);
            rubberBoxes = null;
        }
    }

    //***************************************************************************
    // Translate a MouseEvent into our coordinates.
    //***************************************************************************
    private final Point translatePoint(MouseEvent evt) {
        // The point is relative to the component that got the event, which may be a bean nested
        // inside a wrapper.
        Point pt = evt.getPoint();  // Location within source component.
        // Translate to our coordinates.
        for (Component comp = (Component)evt.getSource(); comp != this; comp = comp.getParent()) {
            Point p = comp.getLocation();
            pt.x += p.x;
            pt.y += p.y;
        }
        return pt;
    }
    
    //***************************************************************************
    // Make a list of the selected controls.
    //***************************************************************************
    private final Wrapper[] getSelected() {
        Component[] comps = getComponents();
        // Sized for the worst case, then trimmed to the actual count below.
        Wrapper[] selected = new Wrapper[comps.length];
        int nSelected = 0;
        for (int i = 0; i < comps.length; i++) {
            Wrapper w = (Wrapper)comps[i];
            if (w.isSelected()) {
                // Keeps container order, so index 0 is the topmost selected bean.
                selected[nSelected++] = w;
            }
        }
        Wrapper[] ret = new Wrapper[nSelected];
        System.arraycopy(selected, 0, ret, 0, nSelected);
        return ret;
    }
    
    //***************************************************************************
    // Count how many components are selected.
    //***************************************************************************
    private final int getSelectedCount() {
        // Counts without building an array; used to notify the applet after selection changes.
        Component[] comps = getComponents();
        int nSelected = 0;
        for (int i = 0; i < comps.length; i++) {
            if (((Wrapper)comps[i]).isSelected()) {
                nSelected++;
            }
        }
        return nSelected;
    }
            
    //***************************************************************************
    // Rubber-band selection. 
    //***************************************************************************    
    private void startSelect(MouseEvent evt) {
        // The event comes from this panel's own listener, so its point is already in panel
        // coordinates.
        selectStart = evt.getPoint();
        // A zero-size box at the press point; endSelect still uses it if the mouse never moves.
        selectBox = new Rectangle(selectStart);
        drawRubberBox();
    }

    private void dragSelect(MouseEvent evt) {
        if (selectBox != null) {
            int dx = evt.getX() - selectStart.x;
            int dy = evt.getY() - selectStart.y;
            // Keeps width and height non-negative whichever way the mouse moves: start (50, 50)
            // and current (30, 70) give x 30, width 20, y 50, height 20.
            selectBox.x = (dx > 0) ? selectStart.x : evt.getX();
            selectBox.y = (dy > 0) ? selectStart.y : evt.getY();
            selectBox.width = (dx > 0) ? dx : -dx;
            selectBox.height = (dy > 0) ? dy : -dy;
            // Erases the old outline and draws the new one.
            drawRubberBox();
        }
    }
    
    private void endSelect() { 
        // The outline is erased before the selection changes and the beans are repainted.
        deleteRubberBox();
        if (selectBox != null) {
            // Now check for every bean inside of selectBox, and check it.
            reference = null;
            Wrapper newRef = null;
            Component[] comps = getComponents();
            for (int i = 0; i < comps.length; i++) {
                Wrapper child = (Wrapper)comps[i];
                // Wrappers whose outer bounds touch the box are selected and the rest deselected.
                // Rectangle.intersects is false for a zero-size box, so a click without dragging
                // deselects everything.
                child.setSelected(child.getBounds().intersects(selectBox));
                // The topmost selected wrapper becomes the reference.
                if (newRef == null && child.isSelected()) {
                    newRef = child;
                }
            }
            selectBox = null;
            setCurrentComponent(newRef, false);  // Do default selection processing.
        }
    }

    private void cancelSelect() {
        // The box is cleared before the outline is erased, so no further drag events go to
        // selection.
        selectBox = null;
        deleteRubberBox();
    }
    
    private final void drawRubberBox() {
        deleteRubberBox();
        // A copy is drawn, so later changes to selectBox do not alter what must be erased.
        rubberBox = new Rectangle(selectBox);
        drawXORBox(this, rubberBox);
    }
    
    private final void deleteRubberBox() {
        if (rubberBox != null) {
            drawXORBox(this, rubberBox);
            rubberBox = null;
        }
    }

    //***************************************************************************
    // Draw rectangles "XOR" style.  We have to go down through the tree
    // drawing to heavyweight components. 
    //***************************************************************************    
    private final void drawXORBox(Container c, Rectangle box) {
        // Wraps one rectangle so the same tree walk as for multiple boxes is used.
        Rectangle[] r = { box };
        drawXORBoxes(c, r);
    }
    
    private final void drawXORBoxes(Container c, Rectangle[] boxes) {
        // The container's own area, in its coordinates, used to skip boxes that do not reach it.
        Rectangle bounds = new Rectangle(c.getSize());
        boolean fHit = false;
        // getGraphics draws straight onto the screen outside the paint cycle, so any repaint can
        // wipe these outlines, and only a second XOR draw removes them.
        Graphics g = c.getGraphics();
        for (int i = 0; i < boxes.length; i++) {
            if (drawXORBox(g, bounds, boxes[i])) {
                fHit = true;
            }
        }
        g.dispose();
        // The children are visited only when some box overlaps this container.
        if (fHit) {
            Component[] comps = c.getComponents();
            for (int i = 0; i < comps.length; i++) {
                Point pt = comps[i].getLocation();  // Get the components location.
                // Child containers are visited recursively with the boxes shifted into their
                // coordinates: a box at (100, 50) and a child at (80, 40) give (20, 10).
                if (comps[i] instanceof Container) {
                    Rectangle[] r = new Rectangle[boxes.length];
                    for (int j = 0; j < boxes.length; j++) {
                        r[j] = new Rectangle(boxes[j]);
                        r[j].translate(-pt.x, -pt.y);
                    }
                    drawXORBoxes((Container)comps[i], r);
                }
                else if (!comps[i].isLightweight()) {
                    // It's a heavyweight (or something else we don't yet understand).
                    bounds = new Rectangle(comps[i].getSize());
                    g = comps[i].getGraphics();
                    for (int j = 0; j < boxes.length; j++) {
                        Rectangle r = new Rectangle(boxes[j]);
                        r.translate(-pt.x, -pt.y);
                        drawXORBox(g, bounds, r);
                    }
                    g.dispose();
                }
            }
        }
    }

    private final boolean drawXORBox(Graphics g, Rectangle bounds, Rectangle box) {
        // A box outside the given area draws nothing and reports no hit.
        if (box.intersects(bounds)) {
            g.setColor(Color.black);
            g.setXORMode(Color.white);
            // drawRect covers width + 1 pixels, so subtracting 1 keeps the outline inside the
            // rectangle.
            g.drawRect(box.x, box.y, box.width-1, box.height-1);
            return true;
        }
        return false;
    }

    //***************************************************************************
    // Mouse handling.
    //***************************************************************************
    public void mouseMoved(MouseEvent evt) {
        // Mouse events that arrive before the static applet field is set are ignored.
        if (applet != null) {
            // A plain move while a drag or selection is still active means its release was missed,
            // so it is cancelled.
            if (dragMode != null) {  // Previous drag got out of whack.
                cancelDrag();
            }
            if (selectBox != null) {
                cancelSelect();
            }
            // A negative idBeanInsert means no palette bean is waiting to be inserted; the cursor
            // shows which mode a click will use.
            if (applet.idBeanInsert < 0) {
                setCursor(GdeEditor.SELECT_CURSOR);
            } else {
                setCursor(GdeEditor.INSERT_CURSOR);
            }
        }
    }    
    
    public void mousePressed(MouseEvent evt) {
        // Rubber-band selection starts only in edit mode and only when no insertion is pending.
        if (applet != null && applet.idBeanInsert < 0 && applet.fEditMode) {  // Not inserting a bean.
            startSelect(evt);
        }
    }
    
    public void mouseDragged(MouseEvent evt) {
        if (applet != null && applet.idBeanInsert < 0) {  // Not inserting a bean.
            // An active selection box gets the drag; otherwise doDrag, which does nothing unless
            // startDrag has set dragMode.
            if (selectBox != null) {
                dragSelect(evt);
            }
            else {
                doDrag(evt);
            }
        }
    }
    
    public void mouseReleased(MouseEvent evt) {
        if (applet != null && applet.idBeanInsert < 0) {  // Not inserting a bean.
            // A release ends whichever action is active, selection first.
            if (selectBox != null) {
                endSelect();
            }
            else {
                endDrag();
            }
        }
    }
        
    public void mouseClicked(MouseEvent evt) {	
    	// Toggle the menu bar in run mode

    	if (!applet.fEditMode ) {   // in run mode
    	 	// Clicks add up across events: two single clicks, or the events of one double click
    	 	// (counts 1 then 2), reach 2 and toggle the top panel.
    	 	iNbclik += evt.getClickCount();
			if ( iNbclik >= 2 ) {	
				// The top panel is shown or hidden by flipping its current visibility.
				applet.topPanel.setVisible(!(applet.topPanel.isVisible())); //Toggles Menubar visibility
				int largeur = applet.getSize().width;
				int hauteur = applet.getSize().height;
				// Growing by one pixel and restoring the size makes the applet lay itself out
				// again after the visibility change.
				applet.resize(largeur + 1, hauteur + 1);
				applet.resize(largeur, hauteur);
				// The count starts again after each toggle.
				iNbclik = 0;
    		}
		}

		// In edit mode a single click inserts the pending palette bean and a double click opens
		// the property sheet.
		if (applet != null && applet.fEditMode) {
			// Insert the bean chosen in the palette
            if (evt.getClickCount() == 1) {
				if (applet.idBeanInsert >= 0) {
	                // The click point is in panel coordinates, and insertBean centres the new bean
	                // on it.
	                insertBean(evt.getX(), evt.getY());
    	        }
			// Show the property sheet after 2 quick clicks
        	} else if (evt.getClickCount() == 2) {  
            	applet.showPropertySheet();
	        }
		}	
	}
	
    /**
     * Entering and leaving the panel need no handling.
     */
    public void mouseEntered(MouseEvent evt) { }
    public void mouseExited(MouseEvent evt) { }
}
