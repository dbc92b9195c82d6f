/*
 * Click handler for the fragment's "more" control. A click on a view with id R.id.moreTv calls
 * changeToMore with the position fixed at construction, and clicks on any other id are ignored.
 */
package com.android.dazhihui.view.main;

import android.view.View;

import com.obravan.dazhihui.R;

class HSMarketMoreClickListener implements View.OnClickListener {
    final NewHSMarketFragment fragment;
    
	private int position;

	public HSMarketMoreClickListener(NewHSMarketFragment fragment, int position) {
        this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreTv:
			fragment.changeToMore(position);
			break;
		default:
			break;
		}
	}
}
