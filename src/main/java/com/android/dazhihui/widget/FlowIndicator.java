/*
 * Scroll-position and view-switch callbacks for an indicator bound to a ViewFlow.
 */
package com.android.dazhihui.widget;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	public void onScrolled(int h, int v, int oldh, int oldv);
	
	public void onScrolled(int h, int v);

	public void setViewFlow(ViewFlow view);
}
