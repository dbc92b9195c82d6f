/*
 * Builds in code a vertical layout centred on one wrap-sized button, whose listener is handed this
 * fragment. Nothing is requested or cleared when the page is shown again.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.dazhihui.view.base.BaseFragment;

/**
 * Level-2 服务页: offers the service hotline; the button opens the dialer with the number
 * (DialServiceClickListener).
 */
public class Level2Fragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		Button dial = new Button(getActivity());
		dial.setText("拨打客服热线");
		dial.setOnClickListener(new DialServiceClickListener(this));
		layout.addView(dial, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	/**
	 * The page holds no data, so there is nothing to clear before it is shown.
	 */
	@Override
	public void clearDataBeforeShow() {
	}
}
