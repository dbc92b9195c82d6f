package com.android.dazhihui.widget;

/**
 * Look of a CustomTabPageIndicator row: plain tabs sharing one background, or a segmented row whose
 * first, middle and last tabs take the left, middle and right drawables.
 */
public enum TabStyle {
	PLAIN, SEGMENTED
}
