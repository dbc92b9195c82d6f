/*
 * Re-exports a fixed set of R.color ids as constants of the same names, so callers can reach them
 * through this class instead of R.
 */
package com.pribevik.weirongzi;

/** Colour ids referenced by name. */
public final class ColorRes {
	public static final int tab_underline = R.color.tab_underline;
	public static final int successText = R.color.successText;
	public static final int alertText = R.color.alertText;
	public static final int buttonDisabled = R.color.buttonDisabled;
	public static final int colorAccent = R.color.colorAccent;
	public static final int disabled_background = R.color.disabled_background;
	public static final int highlight = R.color.highlight;
}
