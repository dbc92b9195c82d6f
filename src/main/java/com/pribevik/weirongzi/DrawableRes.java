/*
 * Re-exports seven R.drawable ids as constants under their own names, so callers can reach them
 * through this class instead of R.
 */
package com.pribevik.weirongzi;

/** Drawable ids referenced by name. */
public final class DrawableRes {
	public static final int alertIcon = R.drawable.alertIcon;
	public static final int ic_alert = R.drawable.ic_alert;
	public static final int icon_cancel = R.drawable.icon_cancel;
	public static final int icon_unredeemed = R.drawable.icon_unredeemed;
	public static final int icon_supplement = R.drawable.icon_supplement;
	public static final int f = R.drawable.f;
	public static final int g = R.drawable.g;
}
