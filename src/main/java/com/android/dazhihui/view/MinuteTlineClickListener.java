/*
 * Passes the title bar's next-stock request to the hosting screen. mWManager must be a
 * MinuteScreen, or the cast throws.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.widget.TlineTitle;

class MinuteTlineClickListener implements TlineTitle.OnClickListener {
	final MinuteFragment fragment;

	MinuteTlineClickListener(MinuteFragment minutefragment) {

		fragment = minutefragment;
	}

	@Override
	public void goToNextStock(int i) {
		((MinuteScreen) fragment.mWManager).goToNextStock(i);
	}
}
