package com.android.dazhihui.wml.element;

/**
 * One marquee entry of a WML "mar" tag, moved and drawn by AlertTextCtrl. type: 0 scrolls left, 1
 * rises, 2 falls, 3 fades in; speed indexes the control's speed tables (or, for a fade, is the
 * alpha step); count counts the frames it has stayed in place.
 */
public class MarElement {
	public String name;
	public int type;
	public int speed;
	/** The color drawn now, alpha included. */
	public int color;
	/** The entry's RGB color without alpha. */
	public int oColor;
	/** Current alpha of a fading entry, from 0 up to 0xFF. */
	public int alpha;
	public int count;
	public int x;
	public int y;
	/** Start position, restored when the control moves on to the next entry. */
	public int ox;
	public int oy;

	/**
	 * color is the RGB value of the tag (-1 when absent, which gives white). A fading entry starts
	 * fully transparent, the others opaque.
	 */
	public MarElement(int color, int speed, int type) {
		this.oColor = color & 0x00FFFFFF;
		this.speed = speed;
		this.type = type;
		this.alpha = 0;
		this.color = type == 3 ? oColor : (0xFF000000 | oColor);
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Moves the entry and makes the spot its start position. */
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		this.ox = x;
		this.oy = y;
	}
}
