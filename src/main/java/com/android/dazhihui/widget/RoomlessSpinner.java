package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A Spinner that takes no room while it isn't shown, INVISIBLE as well as GONE: the order form
 * (trade_entrust) shows the account choice on the buy/sell screen, while the margin order screen
 * sets it INVISIBLE and keeps it only to hold the account.
 */
public class RoomlessSpinner extends Spinner {

	public RoomlessSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getVisibility() == VISIBLE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
		}
	}
}
