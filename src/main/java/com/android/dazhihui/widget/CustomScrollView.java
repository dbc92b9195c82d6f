/*
 * A ScrollView that returns false when asked to give focus to a descendant, and calls an
 * OnBottomListener whenever a scroll lands exactly at the end of its content.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	CustomScrollView.OnBottomListener mBottomListener;

	
	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected boolean onRequestFocusInDescendants(int direction,
			Rect previouslyFocusedRect) {
		return false;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Uses exact equality. For example, with a height of 800 and a child of 2000, it fires
		// only when t is 1200, and again on each scroll event that lands there.
		if(getHeight() + t == getChildAt(0).getHeight()) {
			if(mBottomListener != null) {
				mBottomListener.onBottom();
			}
		}
	}

	public void setBottomListener(
			CustomScrollView.OnBottomListener mBottomListener) {
		this.mBottomListener = mBottomListener;
	}

	public interface OnBottomListener
	{
		public void onBottom();
	}
	
}
