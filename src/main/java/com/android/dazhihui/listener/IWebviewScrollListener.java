/*
 * Callback for web view scrolling, with a top flag and a custom scroll hook that returns a
 * boolean.
 */
package com.android.dazhihui.listener;

public abstract interface IWebviewScrollListener {
	 public abstract void scrollOrientation(boolean top);
	 public abstract boolean onCustomScrollChanged();

}
