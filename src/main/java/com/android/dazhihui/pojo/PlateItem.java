/*
 * Mutable record of display strings, a colour int, an int bid and a Rectangle, all exposed as
 * public fields.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.Rectangle;

public class PlateItem {
	public int bid;
	public String name;
	public String code;
	public String zxj;
	public String zf;
	public String zjlr;
	public String zd;
	public int color;
	public Rectangle rect;
}
