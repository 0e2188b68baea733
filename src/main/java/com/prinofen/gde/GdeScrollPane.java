package com.prinofen.gde;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;

/**
 * Define a component that displays a view of a larger component and optionally
 * displays scrollbars to allow the user to scroll the position.  The behavior
 * of the scroll pane is defined by the scrollbar display policy given to the
 * constructor.
 */
public class GdeScrollPane extends JPanel
							 implements AdjustmentListener {
	static final long serialVersionUID = -3674303860908439136L;

	public static final int SCROLLBARS_AS_NEEDED = 0;
	public static final int SCROLLBARS_ALWAYS = 1;
	public static final int SCROLLBARS_NEVER = 2;

	/** Width of the border around this component */
	public static int BORDER_WIDTH = 2;

	/** Height of the horizontal scrollbar */
	private static final int HSB_WIDTH = 16;

	/** Width of the vertical scrollbar */
	private static final int VSB_WIDTH = 16;

	private int scrollbarDisplayPolicy;
	private Component comp = new Panel();
	private Panel view = new Panel();
	private Scrollbar vsb = new Scrollbar(Scrollbar.VERTICAL);
	private Scrollbar hsb = new Scrollbar(Scrollbar.HORIZONTAL);


	/** Create a new scroll pane using the default scroll policy */
	public GdeScrollPane()
	{
		this(SCROLLBARS_AS_NEEDED);
	}


	/** Create a new scroll pane using the given scroll policy */
	public GdeScrollPane(int scrollbarDisplayPolicy)
	{
		this.scrollbarDisplayPolicy = scrollbarDisplayPolicy;

		// Set up the vertical scrollbar
		vsb.addAdjustmentListener(this);
		vsb.setUnitIncrement(1);

		// Set up the horizontal scrollbar
		hsb.addAdjustmentListener(this);
		hsb.setUnitIncrement(1);

		// Set up the view
		view.setLayout(null);
		// The view has no layout manager, so the child keeps the bounds set in doLayout and can
		// sit at a negative offset.
		view.add(comp);

		// Set up our layout manager
		setLayout(null);

		// Associate the subcomponents with us
		super.add(vsb);
		super.add(hsb);
		super.add(view);
	}


	/** Replace the scrolled component with the new component.  Returns the
		added component. */
	public Component add(Component newComp)
	{
		// Only one scrolled component is held; the previous one is removed before the new one is
		// added.
		view.remove(comp);
		comp = view.add(newComp);
		return comp;
	}


	/** Paint the border of the scroll pane */
	public void update(Graphics g)
	{
		// Calling paint directly skips the default background clear, which avoids flicker on
		// repaint.
		paint(g);
	}


	/** Paint the border of the scroll pane */
	public void paint(Graphics g)
	{
		// Paint a border around this component
		Dimension size = getSize();
		int x1 = 0;
		int y1 = 0;
		int x2 = size.width - 1;
		int y2 = size.height - 1;

		g.setColor(Color.gray);
		// Gray top and left with white bottom and right, then black and light gray one pixel
		// inside, draw a two-pixel sunken bevel matching BORDER_WIDTH.
		g.drawLine(x1, y2, x1, y1);
		g.drawLine(x1, y1, x2, y1);

		g.setColor(Color.white);
		g.drawLine(x2, y1, x2, y2);
		g.drawLine(x2, y2, x1, y2);

		x1++;
		y1++;
		x2--;
		y2--;

		g.setColor(Color.black);
		g.drawLine(x1, y2, x1, y1);
		g.drawLine(x1, y1, x2, y1);

		g.setColor(Color.lightGray);
		g.drawLine(x2, y1, x2, y2);
		g.drawLine(x2, y2, x1, y2);
	}


	/** Return the current scrollbar display policy */
	public int getScrollbarDisplayPolicy()
	{
		return scrollbarDisplayPolicy;
	}


	/** Returns the current size of the viewport */
	public Dimension getViewportSize()
	{
		return view.getSize();
	}


	/** Returns the height of the horizontal scrollbar (accounts for scrollbar
			display policy */
	public int getHScrollbarHeight()
	{
		// Under SCROLLBARS_ALWAYS and SCROLLBARS_AS_NEEDED this reports the full height even when
		// the bar is currently hidden.
		return (scrollbarDisplayPolicy == SCROLLBARS_NEVER) ? 0 : HSB_WIDTH;
	}


	/** Returns the width of the vertical scrollbar (accounts for scrollbar
			display policy */
	public int getVScrollbarWidth()
	{
		return (scrollbarDisplayPolicy == SCROLLBARS_NEVER) ? 0 : VSB_WIDTH;
	}


	/** Returns the horizontal Adjustable for this object */
	public Adjustable getHAdjustable()
	{
		return hsb;
	}


	/** Returns the vertical Adjustable for this object */
	public Adjustable getVAdjustable()
	{
		return vsb;
	}


	/** Set the scroll position to that given by the point */
	public void setScrollPosition(Point p)
	{
		setScrollPosition(p.x, p.y);
	}


	/** Set the scroll position to that given by x and y */
	public void setScrollPosition(int x, int y)
	{
		hsb.setValue(x);
		vsb.setValue(y);
	}


	/** Returns the current scroll position */
	public Point getScrollPosition()
	{
		return new Point(hsb.getValue(), vsb.getValue());
	}


	/** Lay out the components */
	public void doLayout()
	{
		Dimension vs = getSize();
		// The border takes BORDER_WIDTH on each side; e.g. a 204x104 pane leaves 200x100 for bars
		// and view.
		vs.width -= BORDER_WIDTH * 2;
		vs.height -= BORDER_WIDTH * 2;
		Dimension childSize = comp.getPreferredSize();
		boolean hsbOn = false;
		boolean vsbOn = false;
		switch (scrollbarDisplayPolicy)
		{
			case SCROLLBARS_AS_NEEDED:
				// Check if either scrollbar is needed
				if (childSize.height > vs.height ||
						childSize.width > vs.width)
				{
					// The horizontal bar steals HSB_WIDTH of height, so a vertical-only need must
					// be tested against the reduced height; e.g. view 200x100, child 300x90 fits
					// in 84 only if 90 <= 84, so both bars show.
					if (childSize.height <= vs.height - HSB_WIDTH)
					{
						// Only horizontal scrollbar will display
						hsbOn = true;
					}
					else
					if (childSize.width <= vs.width - VSB_WIDTH)
					{
						// Only vertical scrollbar will display
						vsbOn = true;
					}
					else
					{
						// Both scrollbars will display
						hsbOn = vsbOn = true;
					}
				}
				break;
			case SCROLLBARS_ALWAYS:
				hsbOn = vsbOn = true;
				break;
		}

		// Save this value, as we may have to adjust the scroll position to
		// keep visable
		int hsbX = hsb.getValue();

		// Compute section dimensions
		if (hsbOn) vs.height -= HSB_WIDTH;
		// Remaining viewport after the visible bars; e.g. a 204x104 pane with both bars leaves
		// 184x84.
		if (vsbOn) vs.width -= VSB_WIDTH;

		// Position the scrollbars, setting visability and scrolling limits
		if (childSize.height <= vs.height)
		{
			// Will display all of child component
			childSize.height = vs.height;
			// A span of 0 visible of 1 disables the bar, since setScrollbarSpan enables only when
			// visible > 0.
			setScrollbarSpan(vsb, 0, 1);
		}
		else
		{
			// Will not display all of child component
			setScrollbarSpan(vsb, vs.height, childSize.height);
		}
		// A child narrower than the viewport is stretched to fill it, so the view never shows
		// uncovered area.
		if (childSize.width <= vs.width)
		{
			// Will display all of child component
			childSize.width = vs.width;
			setScrollbarSpan(hsb, 0, 1);
		}
		else
		{
			// Will not display all of child component
			setScrollbarSpan(hsb, vs.width, childSize.width);
		}
		hsb.setVisible(hsbOn);
		vsb.setVisible(vsbOn);
		hsb.setBounds(BORDER_WIDTH, vs.height + BORDER_WIDTH, vs.width, HSB_WIDTH);
		vsb.setBounds(vs.width + BORDER_WIDTH, BORDER_WIDTH, VSB_WIDTH, vs.height);

		// Set the horizontal offset back; the bar clamps it to its new range
		hsb.setValue(hsbX);

		// Position the component
		view.setBounds(BORDER_WIDTH, BORDER_WIDTH, vs.width, vs.height);
		// Only the horizontal offset is restored here; the vertical offset starts at 0 because
		// setScrollbarSpan just reset vsb to value 0.
		comp.setBounds(-hsb.getValue(), 0, childSize.width, childSize.height);
	}


	/** Listens for scrollbar adjustment */
	public void adjustmentValueChanged(AdjustmentEvent evt)
	{
		// The child is moved by the negative scroll value so the viewport shows the region
		// starting at that offset.
		if (evt.getSource() == vsb) // Vertical scroll
			comp.setLocation(comp.getLocation().x, - vsb.getValue());
		else // Horizontal scroll
			comp.setLocation(- hsb.getValue(), comp.getLocation().y);
	}


	/** Update the values for the given scrollbar */
	private void setScrollbarSpan(Scrollbar sb, int visible, int maximum)
	{
		// Every call resets the value to 0, which is why doLayout saves hsbX beforehand and sets
		// it back afterwards.
		sb.setValues(0, visible, 0, maximum);
		sb.setBlockIncrement(visible);
		// With zero visible extent there is nothing to scroll, so the bar is disabled rather than
		// hidden; visibility is set by doLayout.
		sb.setEnabled(visible > 0);
	}
}
