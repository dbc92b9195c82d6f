package com.android.dazhihui;

/**
 * An int box for the custom-drawn screens: left x, top y, width and height in pixels. Callers read
 * and write the fields directly as well as through the getters.
 */
public class Rectangle {
	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * True when the point lies in the box; the left and top edges are inside, the right and bottom
	 * edges (x + width, y + height) are not.
	 */
	public boolean contains(int px, int py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
