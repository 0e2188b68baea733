package com.prinofen.gde;

import java.awt.Rectangle;

/**
 * A serialized copy of a wrapper on the clipboard, with its bounds.
 */
public class ClipObject
{
	Rectangle bounds;
	byte[] copy;

	ClipObject(Rectangle bounds, byte[] copy)
	{
		this.bounds = bounds;
		this.copy = copy;
	}
}
