/*
 * Click listener bound to a fixed section index; a click on the moreTv view calls the HK
 * fragment's changeToMore with that index, and clicks on any other view id are ignored.
 */
package com.android.dazhihui.view.main;

import android.view.View;

import com.obravan.dazhihui.R;

class HKMarketMoreClickListener implements View.OnClickListener {

    final NewHKMarketFragment fragment;
    private int index;

    public HKMarketMoreClickListener(NewHKMarketFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.moreTv:
				this.fragment.changeToMore(this.index);
				return;
			default:
				return;
		}
	}

}
