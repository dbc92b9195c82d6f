package com.android.dazhihui.wml;

/**
 * A link of a rendered WML page: the index of its first element, its absolute url, and whether it
 * is shown as text (type 0) or an image (type 1).
 */
public class HotSpot {
	public int elementId;
	public String url;
	public int type;
}
