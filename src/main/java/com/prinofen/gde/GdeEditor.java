/*
 * Hosts the BeanBox drawing area inside a scroll pane and swaps that box when a display is loaded.
 * The constructor wraps the box in a one-cell grid panel so that the box fills it. loadDisplay
 * disconnects the current box, gets a blank or stored one through applet.gdtFiles, and reinstalls
 * it in that panel. Edit mode is shown by inverting the colour of the surrounding panel, and
 * cursor changes are pushed down the box's whole component tree.
 */
package com.prinofen.gde;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class GdeEditor extends GdeScrollPane implements ComponentListener
{
   static final Cursor WAIT_CURSOR      	= Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
   static final Cursor SELECT_CURSOR     	= Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
   static final Cursor INSERT_CURSOR 		= Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
   static final Cursor MOVE_CURSOR 		= Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
   static final Cursor NW_RESIZE_CURSOR 	= Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR); 
   static final Cursor NE_RESIZE_CURSOR	= Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR); 
   static final Cursor SW_RESIZE_CURSOR 	= Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR); 
   static final Cursor SE_RESIZE_CURSOR 	= Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR); 
   static final Cursor N_RESIZE_CURSOR 	= Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR); 
   static final Cursor E_RESIZE_CURSOR  	= Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR); 
   static final Cursor S_RESIZE_CURSOR  	= Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR); 
   static final Cursor W_RESIZE_CURSOR  	= Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR); 

	private GdeApplet applet;
   	private GdeMsgArea statusOut;
   	private Panel bbPanel;
   	Vector clipboard = new Vector();
	BeanBox bb;

   // Grid Paramaters
   boolean fGrid = false;
   boolean fSnap = false;
   int cxGrid = 20;
   int cyGrid = 20;

   /**
    * When true, a load failure is dropped without a message, and the previous, already
    * disconnected box is kept instead of a magenta placeholder.
    */
   public boolean bInitLoad;

   GdeEditor(GdeApplet applet, GdeMsgArea statusOut)
   {
      this.applet = applet;
      this.statusOut = statusOut;
	  
		// If the platform look and feel cannot be set, the error is printed and the current look
		// and feel stays.
		final String laf = UIManager.getSystemLookAndFeelClassName();
		try {
		    UIManager.setLookAndFeel(laf);
		} catch (ClassNotFoundException e) {
		    e.printStackTrace();
		} catch (InstantiationException e) {
		    e.printStackTrace();
		} catch (IllegalAccessException e) {
		    e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
		    e.printStackTrace();
		}
	
		// Each scroll arrow click moves the view by 10 units in either direction.
		getHAdjustable().setUnitIncrement(10);
		getVAdjustable().setUnitIncrement(10);
      	setBackground(Color.lightGray);
	 
		bbPanel = new Panel();
		bbPanel.setLayout(new GridLayout(1,1));
      	bb = new BeanBox(applet, this, statusOut);
      	bb.setBackground(Color.white);
		bbPanel.add(bb);
      	add(bbPanel);
   }

   public void componentMoved(ComponentEvent evt)
   {
   }

   public void componentHidden(ComponentEvent evt)
   {
   }

   public void componentShown(ComponentEvent evt)
   {
   }

   /**
    * The box's grid is reset only after layout, so it reflects the new size.
    */
   public void componentResized(ComponentEvent evt)
   {
      doLayout();
      bb.resetGrid();
   }

   void editModeChanged()
   {
      backgroundChanged();
      bb.repaintAll();
   }

   // Adjust the background color of the area that surrounds the
   // drawing area.  This is used to provide feedback for edit mode.
   void backgroundChanged()
   {
      Color bkgrnd = bb.getBackground();
      // Complementing the RGB bits flips each channel. For example, white becomes black and light
      // grey (192,192,192) becomes (63,63,63); Color(int) ignores the alpha byte that the
      // complement produces.
      if (applet.fEditMode) // Invert the color is in edit mode.
         bkgrnd = new Color(~bkgrnd.getRGB());
      bbPanel.setBackground(bkgrnd);
      bbPanel.repaint();
   }

   /**
    * synchronized shares the editor's lock with loadDisplay, so enabling input cannot interleave
    * with a box swap.
    */
   synchronized void passwordEntered(boolean fPasswordOK)
   {
      bb.setUserInputEnabled(fPasswordOK);
   }

   /**
    * The old box is disconnected first. A null name gives a blank white box; otherwise the stored
    * box is read and reconnected, and its background is copied to the panel. On an IOException
    * with bInitLoad false, the error goes to the message area, or to ErrorHandler when there is
    * none, and a magenta box marks the failure. On a normal return input ends disabled and
    * fModified is cleared, so the loaded display counts as unchanged.
    */
   synchronized void loadDisplay(String name)
   {
      bb.disconnect();
      if (name == null)
      {
         bb = new BeanBox(applet, this, statusOut);
         bb.setBackground(Color.white);
      }
      else
         try
         {
			bb = applet.gdtFiles.get(name);
			bb.setUserInputEnabled(true);
			bb.connect(applet, this, statusOut);
			bbPanel.setBackground(bb.getBackground());
		} 
		catch (IOException e) 
		{	
			if (bInitLoad == false)
			{
				String msg = e.getMessage() != null ? e.getMessage() : e.toString();
				Object[] args = { name, msg };
				String message = GdeStrings.getFormattedString("LOAD_ERROR", args);
				if (statusOut != null) statusOut.printErr(message);
				else ErrorHandler.report(message);
				bb = new BeanBox(applet, this, statusOut);
				bb.setBackground(Color.magenta);
			}
         }

	  // The panel's single child at index 0 is the previous box. The panel is sized to the new
	  // box, and the box's size is saved, zeroed while it is added, then restored.
	  bbPanel.remove(0);
	  bbPanel.setSize(bb.getSize());
	  Dimension bbSize = bb.getSize();
	  bb.setSize(0,0);
	  bbPanel.add(bb);
	  bb.setSize(bbSize);
      bbPanel.doLayout();
      doLayout();
	  
	  // A second panel layout runs only when the box still has zero width or height after the
	  // layouts above.
	  if (bb.getSize().width == 0 || bb.getSize().height == 0) {
		bbPanel.doLayout();
	  }

      bb.setUserInputEnabled(false);
      bb.repaintAll();
      bbPanel.repaint();
      applet.fModified = false;
   }

   void setWaitCursor()
   {
      setCursor(bb, WAIT_CURSOR);
   }

   void setDefaultCursor()
   {
      setCursor(bb, SELECT_CURSOR);
   }

   /**
    * Sets the cursor on the container, then recurses into every child that is itself a Container,
    * so nested panels and their leaves all get the same cursor. Children that are not containers
    * are set directly.
    */
   static void setCursor(Container c, Cursor cursor)
   {
      c.setCursor(cursor);
      Component comps[] = c.getComponents();
      for (int i=0; i < comps.length; i++)
      {
         if (comps[i] instanceof Container)
            setCursor((Container)comps[i], cursor);
         else
            comps[i].setCursor(cursor);
      }
   }
}
