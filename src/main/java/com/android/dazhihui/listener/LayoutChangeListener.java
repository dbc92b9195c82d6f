/*
 * Callback given new left and top positions when a layout changes.
 */
package com.android.dazhihui.listener;

public abstract interface LayoutChangeListener {
	public abstract void doChange(int left, int top);
}
