/*
 * Declares a boolean activated state that implementers store and report back.
 */
package com.android.dazhihui.lottery.view;

public interface IViewBase {
	void setActivatedState(boolean state);
	boolean getActivatedState();
}
