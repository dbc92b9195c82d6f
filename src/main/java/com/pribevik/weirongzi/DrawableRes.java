package com.pribevik.weirongzi;

/** Drawable ids referenced by name. */
public final class DrawableRes {
	public static final int alertIcon = R.drawable.alertIcon;
	public static final int ic_alert = R.drawable.ic_alert;
}
