/*
 * Click handler that sets the fragment's state to 3 before calling clickSpecItem, so clickSpecItem
 * runs with that state.
 */
package com.android.dazhihui.view.main;

import android.view.View;

class PankouSpecState3Listener implements View.OnClickListener {
	final PankouInformationFragment fragment;
	
	PankouSpecState3Listener(PankouInformationFragment fragment) {
	    this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.state = 3;
		fragment.clickSpecItem();
	}
}
