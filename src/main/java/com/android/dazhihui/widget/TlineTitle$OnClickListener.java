package com.android.dazhihui.widget;

public interface TlineTitle$OnClickListener {
	/**
	 * vis is 1 from the left arrow zone, 0 from the right.
	 */
	void goToNextStock(int vis);
}
